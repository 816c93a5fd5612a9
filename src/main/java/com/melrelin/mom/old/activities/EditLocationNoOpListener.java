/*
 * Dialog click handler that ignores every click; the edit response handler given to the
 * constructor is not kept.
 */
package com.melrelin.mom.old.activities;

import android.content.DialogInterface;

class EditLocationNoOpListener implements DialogInterface.OnClickListener {
	EditLocationNoOpListener(EditLocationActivity.EditResponseHandler owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
