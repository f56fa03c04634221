/*
 * Immutable value holding three counts from a check run (total, checked and available), with
 * equality, hashing and a string form based on those counts.
 */
package app.data.store;

public final class CheckProgress {
    public final int available;
    public final int checked;
    public final int total;

    public CheckProgress(int total, int checked, int available) {
        this.total = total;
        this.checked = checked;
        this.available = available;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckProgress)) {
            return false;
        }
        CheckProgress checkProgress = (CheckProgress) obj;
        if (this.total != checkProgress.total || this.checked != checkProgress.checked || this.available != checkProgress.available) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds total, then checked, then available using multiplier 31. For total=2, checked=1,
        // available=0 the hash is (2*31+1)*31+0 = 1953.
        return Integer.hashCode(this.available) + (Integer.hashCode(this.checked) + Integer.hashCode(this.total) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The printed label is IptvCheckProgress, not the class name, so logs show that prefix.
        StringBuilder sb = new StringBuilder("IptvCheckProgress(total=");
        sb.append(this.total);
        sb.append(", checked=");
        sb.append(this.checked);
        sb.append(", available=");
        return sb.append(this.available).append(")").toString();
    }
}
