/*
 * A plain holder for one feedback entry, which FeedbackStorage writes as JSON. Its static helpers
 * read the single stored entry, and markSent rewrites that entry with the sent flag set.
 */
package com.zalvabex.mainactivity.feedback;

import android.content.Context;

public class FeedbackData {

    private String category;
    private String description;
    private String email;

    private boolean sent;

    public FeedbackData(String categoryName, String desc, String email, boolean sent) {
        this.email = email;
        this.description = desc;
        this.category = categoryName;
        this.sent = sent;
    }

    /**
     * Loads the stored entry, sets its flag and saves it back, so it changes only what is in
     * storage.
     */
    public static void markSent(Context context) {
        FeedbackData feedback = FeedbackStorage.getPreferences(context);
        feedback.setSent(true);
        FeedbackStorage.save(context, feedback);
    }

    public static FeedbackData load(Context context) {
        return FeedbackStorage.getPreferences(context);
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isSent() {
        return sent;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }
}
