/*
 * A send-button handler that validates the email, saves the form as an unsent draft, then starts a
 * FeedbackSender with category, message and email in the order postForm reads them.
 */
package com.zalvabex.mainactivity.feedback;

import android.view.View;
import android.widget.EditText;

import com.lock.screen.ip.R;

class SendClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    SendClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh sender is made on each click because an AsyncTask can execute only once.
        activity.sender = new FeedbackSender(activity);
        EditText emailText = (EditText) activity.findViewById(R.id.email_edittext);
        String email = emailText.getText().toString();
        EditText msgText = (EditText) activity.findViewById(R.id.description_edittext);
        String message = msgText.getText().toString();

        if (activity.isValidEmail(email)) {
            activity.saveFeedback(activity.getCategory(), message, email);
            activity.sendingSnackbar.show();
            activity.sender.execute(activity.getCategory(), message, email);
        } else {
            // An invalid email saves nothing and sends nothing.
            activity.wrongEmailSnackbar.show();
        }

    }
}
