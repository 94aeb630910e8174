/*
 * A final class with only a public no-argument constructor and no members.
 */
package com.zalvabex.mainactivity;

public final class AppConstants {

    public AppConstants() {

    }
}
