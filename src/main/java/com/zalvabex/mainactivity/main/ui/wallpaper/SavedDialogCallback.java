/*
 * Positive-button handler for the saved-successfully dialog in PreloadedWallpapersActivity; it
 * only dismisses that dialog and never reads the activity it keeps.
 */
package com.zalvabex.mainactivity.main.ui.wallpaper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SavedDialogCallback implements MaterialDialog.SingleButtonCallback {

    final PreloadedWallpapersActivity activity;

    SavedDialogCallback(PreloadedWallpapersActivity activity) {
        this.activity = activity;
    }

    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
