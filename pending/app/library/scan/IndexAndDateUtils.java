/*
 * Static helpers that turn a Retry-After style header value into an absolute epoch time in
 * milliseconds, and index checks that throw with formatted messages naming the bad index and size.
 */
package app.library.scan;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class IndexAndDateUtils {
    // Accepts a delay in seconds (added to baseMillis) or an RFC 1123 date; returns null for anything else.
    public static Long parseRetryAfterMillis(String str, long baseMillis) {
        Object result;
        if (str == null) {
            return null;
        }
        // Blank or whitespace-only input ends up null and returns null, the same as a null
        // argument.
        String trimmed = StringsKt.trim(str).toString();
        if (trimmed != null && trimmed.length() <= 0) {
            trimmed = null;
        }
        if (trimmed == null) {
            return null;
        }
        Long longOrNull = StringsKt.toLongOrNull(trimmed);
        // Numeric values are seconds relative to baseMillis; negatives clamp to zero, so "120"
        // with baseMillis 1000 gives 121000 and "-5" gives 1000.
        if (longOrNull != null) {
            return Long.valueOf((RangesKt.coerceAtLeast(longOrNull.longValue(), 0L) * 1000L) + baseMillis);
        }
        // A date value already gives an absolute instant, so baseMillis is not added here; any
        // parse failure is caught and becomes null rather than an exception.
        try {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(Long.valueOf(ZonedDateTime.parse(trimmed, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli()));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(th));
        }
        if (result instanceof Result.Failure) {
            result = null;
        }
        return (Long) result;
    }

    /**
     * Chooses the message for an out-of-range position: a negative index wins, otherwise the index
     * is too large, unless size itself is negative, which throws IllegalArgumentException instead.
     */
    private static String badPositionIndex(String desc, int index, int size) {
        if (index < 0) {
            return MessageFormatter.lenientFormat("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return MessageFormatter.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * Valid element indexes run from 0 to size minus 1, so index 5 with size 5 fails with "index
     * (5) must be less than size (5)".
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = "negative size: " + size;
                throw new IllegalArgumentException(sizeMessage);
            }
            message = MessageFormatter.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = MessageFormatter.lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Position indexes may equal size, since they mark a point between elements, so index 5 with
     * size 5 passes.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex("index", index, size));
        }
    }

    /**
     * Start is reported first, then end, then their order; for start 5, end 3, size 10 both are in
     * range, so the message says end index (3) must not be less than start index (5).
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? MessageFormatter.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex("end index", end, size) : badPositionIndex("start index", start, size));
        }
    }
}
