/*
 * Positive-button handler for FeedbackActivity's send-error dialog; it only dismisses the dialog
 * that was clicked.
 */
package com.zalvabex.mainactivity.feedback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissCallback implements MaterialDialog.SingleButtonCallback {


    final FeedbackActivity activity;

    DismissCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
