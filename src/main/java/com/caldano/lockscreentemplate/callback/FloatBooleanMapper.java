package com.caldano.lockscreentemplate.callback;

/**
 * Maps a fraction and a flag, e.g. battery level and charging, to a drawable id.
 */
public interface FloatBooleanMapper {

    Integer mapValue(float value, boolean flag);
}
