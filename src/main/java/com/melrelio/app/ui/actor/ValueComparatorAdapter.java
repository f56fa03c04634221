/*
 * Adapts a MediaSortOrTitleLambda to java.util.Comparator for VersionSortItem values: both
 * arguments are cast to VersionSortItem, so any other type throws ClassCastException, and the
 * returned Number is unboxed to an int.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

public final class ValueComparatorAdapter implements Comparator {
    public final MediaSortOrTitleLambda function;

    public ValueComparatorAdapter(MediaSortOrTitleLambda mediaSortOrTitleLambda) {
        this.function = mediaSortOrTitleLambda;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.function.invoke((VersionSortItem) first, (VersionSortItem) second)).intValue();
    }
}
