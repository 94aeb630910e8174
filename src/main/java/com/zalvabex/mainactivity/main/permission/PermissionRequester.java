/*
 * Asks the system for one permission at a time and sends the answer to a PermissionCallback. The
 * hosting Activity must forward its onRequestPermissionsResult arguments here. The callback then
 * receives the target saved by the latest request.
 */
package com.zalvabex.mainactivity.main.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Requests a permission that has not been granted and reports the result
 * to a {@link PermissionCallback}.
 **/
public class PermissionRequester {
    private final Context context;

    private final PermissionCallback callback;
    /**
     * Each request overwrites this, so if two requests overlap, both results report the later
     * target.
     */
    PermissionTarget source;

    PermissionRequester(PermissionRequesterBuilder permissionRequesterBuilder) {
        context = permissionRequesterBuilder.context;

        callback = permissionRequesterBuilder.callback;
    }

    // checks if all permissions are authorized
    private boolean allGranted(int[] grantResults) {
        // An empty result array, as after an interrupted prompt, counts as denied.
        if (grantResults.length < 1) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only answers to the code that request uses are handled.
        if (requestCode != 144) {
            return;
        }
        if (allGranted(grantResults)) {
            callback.onPermissionGranted(permissions, source);
        } else {
            callback.onPermissionDenied(permissions, source);
        }
    }

    public boolean request(String permission, PermissionTarget source) {
        this.source = source;
        boolean result = false;
        int permissionState = ContextCompat.checkSelfPermission(context,
                permission);
        String[] permissions = new String[]{permission};
        // If the permission is already granted, this returns true and no callback fires. Otherwise
        // the prompt starts, false is returned, and the context must be an Activity.
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, permissions,
                    144);
        } else {
            result = true;
        }
        return result;
    }
}
