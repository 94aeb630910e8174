package com.caldano.lockscreentemplate.domain.condition;

/**
 * The cell signal as the lock screen shows it: a level from 0 to 4 and the operator name. Two
 * conditions are equal when both match, so an unchanged signal can be skipped.
 */
public class Condition {

    public final int level;
    public final String operator;

    public Condition(int level, String operator) {
        this.level = level;
        this.operator = operator;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Condition)) {
            return false;
        }
        Condition other = (Condition) o;
        // The operator extra can be missing, so a null name matches only another null.
        return level == other.level
                && (operator == null ? other.operator == null : operator.equals(other.operator));
    }

    @Override
    public int hashCode() {
        return 31 * level + (operator == null ? 0 : operator.hashCode());
    }
}
