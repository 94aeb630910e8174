/*
 * Receives the outcome of a permission request with the feature that asked.
 */
package com.zalvabex.mainactivity.main.permission;

public interface PermissionCallback {
    void onPermissionGranted(String[] permissions, PermissionTarget from);

    void onPermissionDenied(String[] permissions, PermissionTarget from);
}
