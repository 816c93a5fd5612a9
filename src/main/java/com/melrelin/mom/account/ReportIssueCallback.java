/*
 * Applies the result of a report-issue setup fetch to the account screen. It hides the loading
 * view, then shows either the report-issue section with its server-supplied text, or the help,
 * callback and legal sections.
 */
package com.melrelin.mom.account;

import android.widget.TextView;

import com.melrelin.mom.ui.account.reportIssue.utils.ccmManagers.models.AppTicketCreationModel;
import com.melrelin.mom.utils.kotlinExtensions.ViewExtensionsKt;

class ReportIssueCallback implements kotlin.jvm.functions.Function1<AppTicketCreationModel, kotlin.Unit> {
   final AccountFragment fragment;
   final TextView reportIssueTextView;

   ReportIssueCallback(AccountFragment fragment, TextView reportIssueTextView) {
      this.fragment = fragment;
      this.reportIssueTextView = reportIssueTextView;
   }

   @Override
   public kotlin.Unit invoke(AppTicketCreationModel it) {
      // The loading view is hidden in both branches, before either set of sections is shown.
      ViewExtensionsKt.gone(fragment.reportIssueLoadingLayout);
      // A null model is handled like a fallback, so the help, callback and legal sections are
      // shown.
      if (it != null && !it.getFallback_to_old_flow()) {
         ViewExtensionsKt.gone(fragment.helpLayout);
         ViewExtensionsKt.gone(fragment.callBackLayout);
         ViewExtensionsKt.gone(fragment.legalLayout);
         ViewExtensionsKt.visible(fragment.reportIssueLayout);
         reportIssueTextView.setText(it.getAccount_report_issue_text());
      } else {
         ViewExtensionsKt.visible(fragment.helpLayout);
         ViewExtensionsKt.visible(fragment.callBackLayout);
         ViewExtensionsKt.visible(fragment.legalLayout);
         ViewExtensionsKt.gone(fragment.reportIssueLayout);
      }

      // Returns null as the kotlin.Unit value.
      return null;
   }
}
