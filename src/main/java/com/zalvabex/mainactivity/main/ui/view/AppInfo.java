/*
 * Immutable pair of package name and display label, ordered by label without regard to case, so
 * Collections.sort puts the loaded app list in alphabetical order.
 */
package com.zalvabex.mainactivity.main.ui.view;

import java.io.Serializable;

public class AppInfo implements Comparable, Serializable {
    private final String packageName;
    private final String label;

    public AppInfo(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }

    public int compareLabel(AppInfo another) {
        return this.label.compareToIgnoreCase(another.getLabel());
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not an AppInfo throws ClassCastException here.
        return compareLabel((AppInfo) o);
    }
}
