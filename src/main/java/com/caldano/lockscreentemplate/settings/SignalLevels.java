package com.caldano.lockscreentemplate.settings;

import android.telephony.SignalStrength;

/**
 * The cell signal as a level from 0 (none) to 4 (great), and the action under which the level is
 * broadcast to the lock view service.
 */
public class SignalLevels {

    public static final String signalStateAction = SignalLevels.class.getName() + ".SIGNAL_STATE";

    public static int getLevel(SignalStrength signalStrength) {
        return signalStrength.getLevel();
    }
}
