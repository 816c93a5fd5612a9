/*
 * View contract for previous orders; it declares nothing beyond its bottom-dialog host parent.
 */
package com.melrelin.mom.ui.account.reportIssue.previousOrdersUi

import com.melrelin.mom.base.BottomDialogHost

public interface PreviousOrdersView : BottomDialogHost
