/*
 * Names the feature that asked for a permission, returned to PermissionCallback.
 */
package com.zalvabex.mainactivity.main.permission;

public enum PermissionTarget {
    WALLPAPER, CAMERA
}
