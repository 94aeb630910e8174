/*
 * Maps a signal Condition to an icon resource by passing only its level to IconResolver.
 */
package com.zalvabex.mainactivity.main.ui.view;

import com.caldano.lockscreentemplate.domain.condition.Condition;
import com.caldano.lockscreentemplate.callback.ConditionMapper;
import com.zalvabex.mainactivity.main.util.IconResolver;

class SignalIconCallback implements ConditionMapper {

    final LockRootLayout rootLayout;

    SignalIconCallback(LockRootLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public Integer convert(Condition condition) {
        return IconResolver.getSignalIcon(condition.level);
    }
}
