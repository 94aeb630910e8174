package com.caldano.lockscreentemplate.callback;

/**
 * Maps an index, e.g. a wifi level, to a drawable id.
 */
public interface IntMapper {

    Integer mapIndex(int index);
}
