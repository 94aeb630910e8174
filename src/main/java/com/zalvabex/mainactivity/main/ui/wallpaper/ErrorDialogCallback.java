/*
 * Positive-button handler for the save-error dialog in PreloadedWallpapersActivity; it only
 * dismisses that dialog and never reads the activity it holds.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ErrorDialogCallback implements MaterialDialog.SingleButtonCallback {
    final PreloadedWallpapersActivity activity;

    ErrorDialogCallback(PreloadedWallpapersActivity activity) {
        this.activity = activity;
    }

    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
