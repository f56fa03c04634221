/*
 * Describes one fixed set of video capabilities through a shared instance. Every instance is equal
 * to every other, all share one hash code, and each prints both flags as true.
 */
package app.emby;

public final class VideoCapabilities {
    public static final VideoCapabilities instance = new VideoCapabilities();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof VideoCapabilities;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(true) is 1231, so the result is 1231 * 31 + 1231 = 39392.
        int i = Boolean.hashCode(true) * 31;
        return Boolean.hashCode(true) + i;
    }

    @Override
    public final String toString() {
        return "VideoCapabilities(supportsHevcHardwareDecoding=true, allowsSoftwareDecoding=true)";
    }
}
