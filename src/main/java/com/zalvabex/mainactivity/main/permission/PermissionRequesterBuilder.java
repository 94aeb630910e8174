/*
 * Collects the context and callback for a PermissionRequester, which copies both when build runs.
 * Set the callback first, because the requester reports every answer to it.
 */
package com.zalvabex.mainactivity.main.permission;

import android.content.Context;

/**
 * Used to build a {@link PermissionRequester} instance.
 */
public class PermissionRequesterBuilder {
    final Context context;
    PermissionCallback callback;

    public PermissionRequesterBuilder(Context context) {
        this.context = context;
    }

    public PermissionRequester build() {
        return new PermissionRequester(this);
    }

    public PermissionRequesterBuilder setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }
}
