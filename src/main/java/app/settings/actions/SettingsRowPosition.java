package app.settings.actions;

/**
 * Value type recording whether a settings row is first in its group, last, both or neither.
 * Equality, hashing and text are all built from exactly these two flags.
 */
public final class SettingsRowPosition {
    public final boolean first;
    public final boolean last;

    public SettingsRowPosition(boolean first, boolean last) {
        this.first = first;
        this.last = last;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsRowPosition)) {
            return false;
        }
        SettingsRowPosition settingsRowPosition = (SettingsRowPosition) obj;
        if (this.first != settingsRowPosition.first) {
            return false;
        }
        return this.last == settingsRowPosition.last;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes first*31 + last over Boolean hashes, so swapped flags hash differently:
        // (true,false) gives 1231*31+1237 = 39398 and (false,true) gives 39578.
        return Boolean.hashCode(this.last) + (Boolean.hashCode(this.first) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SettingsRowPosition(first=" + this.first + ", last=" + this.last + ")";
    }
}
