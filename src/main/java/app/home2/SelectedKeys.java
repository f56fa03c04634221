package app.home2;

import java.util.LinkedHashSet;

/** Holds an insertion-ordered set of keys. */
public final class SelectedKeys {
    /**
     * Insertion order is the order of first addition. Adding a key that is already present changes
     * nothing.
     */
    public final LinkedHashSet keys = new LinkedHashSet();
}
