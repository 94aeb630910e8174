package com.caldano.lockscreentemplate.callback;

import com.caldano.lockscreentemplate.domain.condition.Condition;

/**
 * Maps a signal condition to the drawable id that shows it.
 */
public interface ConditionMapper {

    Integer convert(Condition condition);
}
