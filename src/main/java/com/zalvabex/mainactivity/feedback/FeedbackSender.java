/*
 * A one-shot AsyncTask that posts a feedback entry as a url-encoded form and reports to a
 * FeedbackView. onPreExecute calls onSendStarted on the UI thread, doInBackground runs postForm
 * off it, and onPostExecute hands the Boolean result to onSendResult. An AsyncTask can execute
 * only once, so each send needs a new instance.
 */
package com.zalvabex.mainactivity.feedback;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class FeedbackSender extends AsyncTask<String, Void, Boolean> {

    /**
     * Media type of the form request body.
     */
    public static final MediaType FORM_MEDIA_TYPE
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Listener to our results.
     */
    FeedbackView listener;


    private WeakReference<Context> contextRef;


    /**
     * The context must implement FeedbackView; otherwise this cast throws ClassCastException.
     */
    public FeedbackSender(Context context) {
        listener = (FeedbackView) context;
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Posts the feedback to a Google Form.
     *
     * @param params category, message and e-mail, in that order
     */
    protected Boolean postForm(String... params) {
        // Stays true unless encoding fails, the call throws or the server answers with an error.
        boolean result = true;

        // Needs at least three params, or this throws ArrayIndexOutOfBoundsException. Each value
        // is URL-encoded, e.g. category "index: 1" becomes "index%3A+1".
        String category = params[0];
        String message = params[1];
        String email = params[2];
        // url-encoded form body
        String formBody = null;
        try {
            formBody = "entry.1032188428=" + URLEncoder.encode(category, "UTF-8")
                    + "&entry.1810005637=" + URLEncoder.encode(message, "UTF-8")
                    + "&entry.362780299=" + URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // After an encoding failure the request is still sent, with an empty body, but the
            // result is already false.
            formBody = "";
            result = false;
        }
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(FORM_MEDIA_TYPE, formBody);

            Request request = new Request.Builder()
                    .url("https://docs.google.com/forms/d/YOUR_FORM_ID/formResponse")
                    .post(requestBody)
                    .build();

            Response response = okHttpClient.newCall(request).execute();
            // The body is closed to release the connection; only the status code is used.
            response.body().close();
            // Any status outside 200–299 counts as a failure.
            if (!response.isSuccessful()) {
                result = false;
            }
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    /**
     * Notify listener on result of delivering message
     */
    protected void deliverResult(Boolean result) {
        listener.onSendResult(result);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return postForm(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onSendStarted();
    }

}
