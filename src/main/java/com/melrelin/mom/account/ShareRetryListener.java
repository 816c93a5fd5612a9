/*
 * Retry handler for the share screen, reaching the fragment through the given
 * ShareResponseCallback. On click it shows the fragment's progress dialog and sends the user-share
 * request again with the fragment's network callback.
 */
package com.melrelin.mom.account;

import android.content.DialogInterface;

import com.melrelin.mom.common.ApiEndpoint;
import com.melrelin.mom.old.api.NetworkOperation;

class ShareRetryListener implements DialogInterface.OnClickListener {
    final ShareResponseCallback owner;

    ShareRetryListener(ShareResponseCallback shareResponseCallback) {
        owner = shareResponseCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.progressDialog.show();
        // A new NetworkOperation replaces the old one, so a later ShareCancelListener cancel acts
        // on this request.
        owner.fragment.networkOp = new NetworkOperation(owner.fragment.context, owner.fragment.networkCallback);
        owner.fragment.lastRequestUrl = ApiEndpoint.baseURL1.getPath() + ApiEndpoint.getUserShare.getPath();
        owner.fragment.networkOp.networkOperation(owner.fragment.lastRequestUrl, 0, null, "ShareFragment");
    }
}
