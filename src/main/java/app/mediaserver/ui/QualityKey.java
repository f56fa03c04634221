/*
 * Immutable pair of a count and a flag. Equality is by identity, since equals is not overridden.
 */
package app.mediaserver.ui;

public final class QualityKey {
    public QualityKey(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    public final int count;
    public final boolean enabled;
}
