/*
 * A multidex application that, at startup, makes the f.a call with itself and a new a_2, then
 * passes ViewService.class to ServiceLauncher.initialize.
 */
package com.zalvabex.mainactivity.app;

import android.support.multidex.MultiDexApplication;

import b.a.a.a.f;

import com.a.a.a_2;
import com.caldano.lockscreentemplate.settings.ServiceLauncher;
import com.zalvabex.mainactivity.main.ui.service.ViewService;

public class Application extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        f.a(this, new a_2());
        ServiceLauncher.initialize(ViewService.class);
    }
}
