/*
 * Selects one of the five font assets that ViewUtils loads.
 */
package com.zalvabex.mainactivity.main.util;

public enum FontType {

    ROBOTO_THIN, ROBOTO_LIGHT,
    ROBOTO_CONDENSED_LIGHT,
    ROBOTO_MEDIUM,
    WEATHERICONS;
}
