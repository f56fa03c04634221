/*
 * Binary search over a sorted long array, and turning image paths into absolute URLs after blank
 * or padded input is trimmed, or reduced to null.
 */
package app.catalog;


import kotlin.text.StringsKt;

public abstract class UrlUtils {

    /**
     * values must be in ascending order, and when a value appears more than once, any one of its
     * matching indexes may be returned.
     */
    public static final int binarySearch(long[] values, long fingerprint) {
        int low = 0;
        int high = values.length - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int.
            int mid = (low + high) >>> 1;
            long value = values[mid];
            if (fingerprint > value) {
                low = mid + 1;
            } else if (fingerprint < value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // A miss returns minus (insertion point + 1), which is always negative: searching 5 in
        // [1,3,7] ends with low 2, giving -3.
        return -(low + 1);
    }

    public static final String toImageUrl(String path) {
        String trim = trimToNull(path);
        if (trim == null) {
            return null;
        }
        // Relative paths are resolved against the image host
        if (!kotlin.text.StringsKt.startsWith(trim, "https://", false) && !kotlin.text.StringsKt.startsWith(trim, "http://", false)) {
            // The base comes from the system property melrelio.catalog.image_url, or else the
            // default host. One leading slash is removed, so "/a.jpg" becomes the base followed by
            // "a.jpg".
            return System.getProperty("melrelio.catalog.image_url", "https://img.media.example/") + kotlin.text.StringsKt.removePrefix(trim, "/");
        }
        return trim;
    }

    public static final String trimToNull(String value) {
        String trimmed;
        if (value != null) {
            trimmed = kotlin.text.StringsKt.trim(value).toString();
        } else {
            trimmed = null;
        }
        // Both null input and whitespace-only input end up as null.
        if (trimmed == null || trimmed.length() <= 0) {
            return null;
        }
        return trimmed;
    }
}
