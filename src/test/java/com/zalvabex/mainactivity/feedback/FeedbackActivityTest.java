package com.zalvabex.mainactivity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lock.screen.ip.Host;
import com.lock.screen.ip.R;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zalvabex.mainactivity.main.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;

import stubs.StubServer;

/**
 * The feedback screen, its message posted to the form stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void runSendersAtOnce() {
        // The sender posts at once; its result still comes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void feedbackIsPostedAndSettingsOpen() throws Exception {
        StubServer server = StubServer.start();
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            send(feedback, "me@example.com", "It & works");
            assertEquals(Collections.singletonList("entry.1032188428=index%3A+1&entry.1810005637=It+%26+works"
                    + "&entry.362780299=me%40example.com"), server.forms());
            assertTrue(Host.text(feedback.getWindow().getDecorView()).contains("Message send"));
            assertTrue(FeedbackData.load(feedback).isSent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(SettingsActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
            assertTrue(feedback.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** A wrong e-mail is refused; with the form down the error shows and the text is restored. */
    @Test
    public void wrongEmailAndFailedSend() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        send(feedback, "not-an-email", "Crashes");
        assertTrue(Host.text(feedback.getWindow().getDecorView()).contains("Wrong email"));
        assertNull(FeedbackData.load(feedback));

        send(feedback, "me@example.com", "Crashes");
        assertTrue(Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sending error"));
        assertFalse(FeedbackData.load(feedback).isSent());

        FeedbackActivity reopened = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("me@example.com", ((EditText) reopened.findViewById(R.id.email_edittext)).getText().toString());
        assertEquals("Crashes", ((EditText) reopened.findViewById(R.id.description_edittext)).getText().toString());
        assertTrue(((RadioButton) reopened.findViewById(R.id.feedback_category_idea)).isChecked());
    }

    /** A form that answers with an error status has not taken the feedback: the error shows and it stays unsent. */
    @Test
    public void errorStatusIsAFailedSend() throws Exception {
        HttpsServer form = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        form.setHttpsConfigurator(new HttpsConfigurator(StubServer.ssl()));
        form.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        form.start();
        try {
            FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            send(feedback, "me@example.com", "Crashes");
            assertTrue(Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Sending error"));
            assertFalse(FeedbackData.load(feedback).isSent());
        } finally {
            form.stop(0);
        }
    }

    private static void send(FeedbackActivity feedback, String email, String text) {
        ((EditText) feedback.findViewById(R.id.email_edittext)).setText(email);
        ((EditText) feedback.findViewById(R.id.description_edittext)).setText(text);
        ((RadioButton) feedback.findViewById(R.id.feedback_category_idea)).setChecked(true);
        feedback.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
    }
}
