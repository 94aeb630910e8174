/*
 * A feedback screen that collects an email, a description and a two-way category, saves the entry
 * as an unsent draft, and sends it with FeedbackSender while snackbars report progress.
 * SendClickListener validates each send and starts it, and FeedbackSender calls back onSendStarted
 * and onSendResult. On success the stored draft is marked sent and OpenSettingsRunnable moves on
 * to the settings screen. An unsent draft found at start is put back into the form, so a failed
 * send can be retried.
 */
package com.zalvabex.mainactivity.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lock.screen.ip.R;

public class FeedbackActivity extends AppCompatActivity implements FeedbackView {


    Handler handler = new Handler();
    FeedbackSender sender;
    Snackbar wrongEmailSnackbar, sendingSnackbar;
    boolean sending = false;
    private Snackbar sentSnackbar, errorSnackbar;

    /**
     * Restores the stored draft only if one exists and was not sent. Category "index: 0" checks
     * the first radio button and any other value checks the second.
     */
    private void loadSavedFeedback() {
        FeedbackData data = FeedbackData.load(this);
        if (data != null && !data.isSent()) {
            EditText email = (EditText) findViewById(R.id.email_edittext);
            email.setText(data.getEmail());
            EditText description = (EditText) findViewById(R.id.description_edittext);
            description.setText(data.getDescription());
            int radioIndex = 0;
            if (data.getCategory().equals("index: 0")) {
                radioIndex = 0;
            } else {
                radioIndex = 1;
            }
            RadioGroup group = (RadioGroup) findViewById(R.id.feedback_fragment_radio_group);
            ((RadioButton) group.getChildAt(radioIndex)).setChecked(true);

        }
    }


    /**
     * The snackbars are anchored to the toolbar view, so this must run after setContentView.
     */
    private void createSnackbars() {

        // The "Sending..." bar stays longer than the rest.
        sentSnackbar = Snackbar.make(findViewById(R.id.feedback_toolbar), "Message send", Snackbar.LENGTH_SHORT);
        sendingSnackbar = Snackbar.make(findViewById(R.id.feedback_toolbar), "Sending...", Snackbar.LENGTH_LONG);
        wrongEmailSnackbar = Snackbar.make(findViewById(R.id.feedback_toolbar), "Wrong email", Snackbar.LENGTH_SHORT);
        errorSnackbar = Snackbar.make(findViewById(R.id.feedback_toolbar), "Sending error", Snackbar.LENGTH_SHORT);
    }

    private void showErrorDialog() {
        new MaterialDialog.Builder(this)
                .title("Sending error")
                .content("Please try send it again later. Message was Saved")
                .autoDismiss(true)
                .positiveText("OK")
                .onPositive(new DismissCallback(this))
                .show();
    }

    /**
     * Attaches the send listener to the FAB
     */
    private void setupSendButton() {
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new SendClickListener(this));
    }


    /**
     * Builds the category from the checked button's position in the group, e.g. the second button
     * gives "index: 1".
     */
    public String getCategory() {
        RadioGroup radioGrp = (RadioGroup) findViewById(R.id.feedback_fragment_radio_group);
        return "index: " + radioGrp.indexOfChild(findViewById(radioGrp.getCheckedRadioButtonId()));
    }

    public void saveFeedback(String category, String message, String email) {
        FeedbackData feedback = new FeedbackData(category, message, email, false);
        FeedbackStorage.save(getApplicationContext(), feedback);
    }

    /**
     * Matches the whole string against Android's EMAIL_ADDRESS pattern, so an empty field fails.
     */
    boolean isValidEmail(CharSequence target) {
        if (Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
            return true;
        }
        return false;
    }


    /**
     * Runs on the UI thread via onPostExecute. The snackbars are rebuilt before use. Only success
     * marks the stored draft sent and, 800 ms later, opens settings; failure leaves the draft
     * unsent for loadSavedFeedback to restore.
     */
    @Override
    public void onSendResult(boolean result) {
        sending = false;
        if (sendingSnackbar.isShownOrQueued())
            sendingSnackbar.dismiss();
        createSnackbars();

        if (result) {
            sentSnackbar.show();
            FeedbackData.markSent(getApplicationContext());
            handler.postDelayed(new OpenSettingsRunnable(this), 800);
        } else {
            showErrorDialog();
        }
    }

    @Override
    public void onSendStarted() {
        sending = true;
    }

    /**
     * setContentView must come before createSnackbars, setupSendButton and loadSavedFeedback,
     * which all look up views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.feedback_toolbar);
        setSupportActionBar(toolbar);
        createSnackbars();
        sender = new FeedbackSender(FeedbackActivity.this);
        setupSendButton();
        loadSavedFeedback();

    }
}
