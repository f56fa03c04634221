/*
 * Orders Files by the wrapped modification-time comparator and breaks ties by comparing their
 * names as strings. For two files both modified at 1000 ms, a.log comes before b.log. The name
 * comparison is case-sensitive, so B.log precedes a.log.
 */
package app.analytics;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FileModifiedThenNameComparator implements Comparator {
    public final FileLastModifiedComparator primary;

    public FileModifiedThenNameComparator(FileLastModifiedComparator fileLastModifiedComparator) {
        this.primary = fileLastModifiedComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int compare = this.primary.compare(first, second);
        return compare != 0 ? compare : ComparisonsKt.compareValues(((File) first).getName(), ((File) second).getName());
    }
}
