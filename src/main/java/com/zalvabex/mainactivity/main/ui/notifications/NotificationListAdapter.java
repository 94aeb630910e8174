/*
 * Adapter for the notification rows, backed by the item list taken from NotificationRepository
 * when it is built; the count and each bound row read that list live. Each holder binds one item
 * and reads the adapter's listener and hideSensitive flag. refresh, reload and removeItem only
 * post change notifications, through NotifyChangedTask and NotifyItemRemovedTask, to a main-looper
 * Handler. They can therefore be called from any thread, and the RecyclerView update runs later on
 * the main thread.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldano.lockscreentemplate.domain.notification.NotificationItem;
import com.caldano.lockscreentemplate.settings.AppPreferences;
import com.caldano.lockscreentemplate.settings.NotificationRepository;
import com.lock.screen.ip.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

    /**
     * Read by ItemGestureListener through the holder. It is null until setListener is called.
     */
    IntentClickListener listener;
    /**
     * Read once in the constructor, so a later change to the preference needs a new adapter.
     */
    boolean hideSensitive;
    private List<NotificationItem> notifications;

    public NotificationListAdapter(Context context) {
        super();
        hideSensitive = AppPreferences.isHideSensitiveNotifications(context.getApplicationContext());
        notifications = NotificationRepository.getInstance().getItems();
        // Stable ids come from getItemId, one per listed item.
        setHasStableIds(true);
    }

    /**
     * RecyclerView must be notified on the main thread. Posting to the main looper allows calls
     * from background threads, and the update runs after the main thread's current work.
     */
    private void notifyItemRemovedOnMainThread(final int position) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final NotificationListAdapter adapter = new WeakReference<>(this).get();

        mainHandler.post(new NotifyItemRemovedTask(this, adapter, position));
    }

    private void notifyChangedOnMainThread() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        final NotificationListAdapter adapter = new WeakReference<>(this).get();

        mainHandler.post(new NotifyChangedTask(this, adapter));
    }

    public NotificationViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification, parent, false);
        return new NotificationViewHolder(this, view);
    }

    /**
     * Same effect as reload: both post a full data-set-changed notification.
     */
    public void refresh() {
        notifyChangedOnMainThread();
    }

    /**
     * Only posts the notification and does not touch the backing list, so the row at position must
     * already be gone from that list when the task runs.
     */
    public void removeItem(int position) {
        notifyItemRemovedOnMainThread(position);
    }

    /**
     * Any exception, such as a position past the end after the list shrank, is printed, and the
     * holder keeps its previous content.
     */
    public void bindHolder(NotificationViewHolder holder, int position) {
        try {
            NotificationItem notification = notifications.get(position);
            holder.bind(notification);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setListener(IntentClickListener listener) {
        this.listener = listener;
    }

    public void reload() {
        notifyChangedOnMainThread();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public long getItemId(int position) {
        // The item itself, not its package: one app's notifications are rows of their own.
        return System.identityHashCode(notifications.get(position));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
