package com.melrelio.app.ui.player.danmu;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Comparator that sorts files by modification time, oldest first. */
public final class FileLastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // A missing or unreadable file reports 0 and so sorts first.
        return ComparisonsKt.compareValues(((File) first).lastModified(), ((File) second).lastModified());
    }
}
