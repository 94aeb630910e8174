/*
 * The callbacks FeedbackSender makes to its screen: onSendStarted before the post and onSendResult
 * after it.
 */
package com.zalvabex.mainactivity.feedback;

public interface FeedbackView {
    void onSendResult(boolean result);

    void onSendStarted();
}
