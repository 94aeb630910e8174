package com.caldano.lockscreentemplate.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.caldano.lockscreentemplate.event.ServiceStatusEvent;
import com.caldano.lockscreentemplate.service.NotificationService;

import de.greenrobot.event.EventBus;

/**
 * Loads the active notifications into the repository off the main thread. Only the listener
 * service can read them, so the task asks it to replay them, when the user has enabled it; the
 * service takes the request on the main thread.
 */
public class LoadNotificationsTask extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public LoadNotificationsTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (NotificationService.isListenerEnabled(context)) {
            EventBus.getDefault().post(new ServiceStatusEvent());
        }
        return null;
    }
}
