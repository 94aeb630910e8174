/*
 * Maps battery level and charging state to an icon resource for the root layout, and as a side
 * effect writes the level as percentage text into the layout's batteryText.
 */
package com.zalvabex.mainactivity.main.ui.view;

import com.caldano.lockscreentemplate.callback.FloatBooleanMapper;
import com.zalvabex.mainactivity.main.util.IconResolver;

class BatteryPercentCallback implements FloatBooleanMapper {

    final LockRootLayout rootLayout;

    BatteryPercentCallback(LockRootLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public Integer mapValue(float level, boolean charging) {
        // Truncates rather than rounds: a level of 0.876 gives 87, shown as "87%".
        int percent = (int) (level * 100);
        rootLayout.batteryText.setText(percent + "%");
        return IconResolver.getBatteryIcon(level, charging);
    }
}
