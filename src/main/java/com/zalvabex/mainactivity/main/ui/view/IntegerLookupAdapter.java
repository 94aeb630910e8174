/*
 * Adapts IconResolver.getWifiIcon to the IntMapper callback: each index given to mapIndex is
 * answered with whatever getWifiIcon returns for that index.
 */
package com.zalvabex.mainactivity.main.ui.view;

import com.caldano.lockscreentemplate.callback.IntMapper;
import com.zalvabex.mainactivity.main.util.IconResolver;

class IntegerLookupAdapter implements IntMapper {
    final LockRootLayout layout;

    IntegerLookupAdapter(LockRootLayout layout) {
        this.layout = layout;
    }

    @Override
    public Integer mapIndex(int index) {
        return IconResolver.getWifiIcon(index);
    }
}
