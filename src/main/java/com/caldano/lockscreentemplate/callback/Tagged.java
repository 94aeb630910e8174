package com.caldano.lockscreentemplate.callback;

/**
 * Marks a view that can be the source of a TextCallback result.
 */
public interface Tagged {
}
