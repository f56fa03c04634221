package com.melrelio.app.ui.player.plugins;

import java.io.File;
import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders pairs whose first element is a file: by the primary comparator first, with ties
 * broken by the file's modification time, newest first.
 */
public final class PluginFileTimeComparator implements Comparator {
    public final PluginFileOrder primaryComparator;
    @Override
    public final int compare(Object first, Object second) {
        int compare = this.primaryComparator.compare((Pair) first, (Pair) second);
        // The arguments are swapped here so the newer file sorts first, e.g. modification times
        // 200 and 100 put the 200 file ahead.
        return compare != 0 ? compare : ComparisonsKt.compareValues(((File) ((Pair) second).component1()).lastModified(), ((File) ((Pair) first).component1()).lastModified());
    }

    public PluginFileTimeComparator(PluginFileOrder primaryComparator) {
        this.primaryComparator = primaryComparator;
    }
}
