package com.lock.screen.ip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/**
 * What Android does between the app's parts that Robolectric leaves to the test: runs the services
 * the app starts (one instance per class, destroyed when it stops itself), and reads a screen.
 */
public final class Host {

    private static final Map<Class<?>, ServiceController<? extends Service>> running = new HashMap<>();

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts every service the app asked for since the last call, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = running.get(type);
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                running.put(type, controller);
            }
            controller.withIntent(intent).startCommand(0, 0);
            ShadowLooper.idleMainLooper();
            if (shadowOf(controller.get()).isStoppedBySelf()) {
                running.remove(type);
                controller.destroy();
            }
        }
    }

    /** The running instance of a service class, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = running.get(type);
        return controller == null ? null : (T) controller.get();
    }

    /** Destroys every running service, so the next test starts with none. */
    public static void reset() {
        for (ServiceController<? extends Service> controller : running.values()) {
            controller.destroy();
        }
        running.clear();
    }

    /** The texts a user sees in a view tree, in layout order, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
