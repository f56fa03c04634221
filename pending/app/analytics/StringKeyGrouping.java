/*
 * Groups a list of strings by AnalyticsSanitizer.normalizeKey, so strings that normalize to the
 * same key share a group. The constructor keeps the list itself, and sourceIterator walks it
 * afresh on each call, so changes to the list show up in later groupings.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.Grouping;

public final class StringKeyGrouping implements Grouping {
    public final ArrayList source;

    public StringKeyGrouping(ArrayList keys) {
        // reading the static set makes sure AnalyticsSanitizer is initialized
        Set stringPropertyKeys = AnalyticsSanitizer.stringPropertyKeys;
        this.source = keys;
    }

    @Override // kotlin.collections.Grouping
    public final Object keyOf(Object element) {
        String key = (String) element;
        Set stringPropertyKeys = AnalyticsSanitizer.stringPropertyKeys;
        return AnalyticsSanitizer.normalizeKey(key);
    }

    @Override // kotlin.collections.Grouping
    public final Iterator sourceIterator() {
        return this.source.iterator();
    }
}
