/*
 * Immutable value holding two counts and a flag about an enqueue call. equals, hashCode and
 * toString all cover the same three fields, so results that are equal also hash alike.
 */
package app.download;

public final class DownloadEnqueueResult {
    public final int enqueuedCount;
    public final int skippedCount;
    public final boolean skippedAlreadyDownloaded;

    public DownloadEnqueueResult(int enqueuedCount, int skippedCount, boolean skippedAlreadyDownloaded) {
        this.enqueuedCount = enqueuedCount;
        this.skippedCount = skippedCount;
        this.skippedAlreadyDownloaded = skippedAlreadyDownloaded;
    }

    @Override
    public final String toString() {
        return new StringBuilder("DownloadEnqueueResult(enqueuedCount=").append(this.enqueuedCount).append(", skippedCount=").append(this.skippedCount).append(", skippedAlreadyDownloaded=").append(this.skippedAlreadyDownloaded).append(")").toString();
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so enqueuedCount 2 and skippedCount 1 give (1 +
        // 2*31)*31 = 1953, and large values wrap around.
        int hash = (Integer.hashCode(this.skippedCount) + Integer.hashCode(this.enqueuedCount) * 31) * 31;
        // Boolean.hashCode is 1231 for true and 1237 for false, so the example above with the flag
        // false totals 3190.
        return Boolean.hashCode(this.skippedAlreadyDownloaded) + hash;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once, and null or any other type returns false.
        if (this != obj) {
            if (!(obj instanceof DownloadEnqueueResult)) {
                return false;
            }
            DownloadEnqueueResult other = (DownloadEnqueueResult)obj;
            if (this.enqueuedCount != other.enqueuedCount) {
                return false;
            } else if (this.skippedCount != other.skippedCount) {
                return false;
            } else {
                return this.skippedAlreadyDownloaded == other.skippedAlreadyDownloaded;
            }
        } else {
            return true;
        }
    }
}
