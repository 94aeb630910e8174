/*
 * Holds the views of one notification row and fills them in bind. The title, relative time, text
 * and icon come from the item. The text may be swapped for a fixed message when the adapter hides
 * sensitive content. Each bind also installs a new touch listener whose gesture detector is tied
 * to that item, so a double tap on the row acts on whatever it currently shows.
 */
package com.zalvabex.mainactivity.main.ui.notifications;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldano.lockscreentemplate.domain.notification.IconNotification;
import com.caldano.lockscreentemplate.domain.notification.NotificationItem;
import com.lock.screen.ip.R;
import com.zalvabex.mainactivity.main.util.IconResolver;
import com.zalvabex.mainactivity.main.util.ViewUtils;
import com.mikhaellopez.circularimageview.CircularImageView;

class NotificationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used in bind for hideSensitive and, through ItemGestureListener, for the click listener.
     */
    final NotificationListAdapter adapter;
    private final ImageView iconView;
    private final CircularImageView iconCircle;
    private final TextView titleView;
    private final TextView timeView;
    private final TextView textView;

    public NotificationViewHolder(final NotificationListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconCircle = (CircularImageView) itemView.findViewById(R.id.notification_icon_image_view_circle);
        iconView = (ImageView) itemView.findViewById(R.id.notification_icon_image_view);
        titleView = (TextView) itemView.findViewById(R.id.notification_title_text_view);
        timeView = (TextView) itemView.findViewById(R.id.notification_time_text_view);
        textView = (TextView) itemView.findViewById(R.id.notification_text_text_view);
        applyTextColor();
    }

    /**
     * Items more than a minute old get a relative span at minute resolution, and anything newer
     * gets the just-now string. For example, an item 90 seconds old gives a relative span, one 30
     * seconds old gives just now, and a future date also falls to just now.
     */
    private String formatTime(final long notifyTime) {
        if (System.currentTimeMillis() - notifyTime > 1 * DateUtils.MINUTE_IN_MILLIS) {
            return (String) DateUtils.getRelativeTimeSpanString(notifyTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        } else {
            return itemView.getContext().getResources().getString(R.string.just_now);
        }
    }

    /**
     * Runs once from the constructor, so a recycled holder keeps the colour it was created with
     * rather than reading it again on each bind.
     */
    private void applyTextColor() {
        int textColor = ViewUtils.getTextColor(itemView.getContext().getApplicationContext());
        titleView.setTextColor(textColor);
        timeView.setTextColor(textColor);
        textView.setTextColor(textColor);
    }

    void bind(final NotificationItem notification) {
        titleView.setText(notification.getTitle());
        timeView.setText(formatTime(notification.date));
        // When the adapter hides sensitive content and the item's isSecure flag is false, the
        // fixed secure message is shown instead of the item's text.
        if (adapter.hideSensitive && !notification.isSecure) {
            textView.setText(R.string.secure_notification_message);
        } else {
            textView.setText(notification.text);
        }
        // Icon notifications show the app icon, and show the circular bitmap instead when one is
        // present. A recycled holder starts from the plain icon, so no row keeps another's bitmap.
        iconCircle.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        if (notification instanceof IconNotification) {
            iconView.setImageDrawable(IconResolver.getAppIcon(notification.packageName, itemView.getContext()));
            if (((IconNotification) notification).getIcon() != null) {
                iconCircle.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.INVISIBLE);
                iconCircle.setImageBitmap(((IconNotification) notification).getIcon());
            }
        } else {
            // Items that are not icon notifications show their iconId resource in the plain image
            // view.
            iconView.setImageResource(notification.iconId);
        }
        // A new detector and listener replace the previous ones on every bind, so a recycled row
        // never reacts for the item it showed before.
        GestureDetector detector = new GestureDetector(itemView.getContext(), new ItemGestureListener(this, notification));

        itemView.setOnTouchListener(new ItemTouchListener(this, detector));
    }
}
