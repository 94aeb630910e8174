package com.caldano.lockscreentemplate.callback;

/**
 * Receives the text entered on a view, e.g. a full PIN.
 */
public interface TextCallback {

    void onResult(Tagged tag, String text);
}
