/*
 * Parses loosely formatted strings from catalog data into epoch milliseconds, a numeric id string
 * and a year. On bad input the methods return null or a caller-supplied fallback instead of
 * throwing. Each method trims its input first and treats blank or malformed text as absent.
 */
package app.home;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public abstract class DateAndYearParser {
  /**
   * Tries three parsers in order and stops at the first success. The first is an ISO date-time
   * with an offset, the second an ISO instant in UTC, and the third the text up to its first dot
   * with Z appended, which reads a zone-less time as UTC and drops fractional seconds. Every
   * Throwable is caught, so null means that no form matched.
   */
  public static Long parseDateToMillis(String raw) {
    if (raw != null) {
      String trimmed = StringsKt.trim(raw).toString();
      if (trimmed != null) {
        // Whitespace-only input trims to empty and returns null without attempting any parse.
        if (trimmed.length() <= 0) {
          trimmed = null;
        }

        if (trimmed != null) {
          Object offsetResult;
          try {
            Result.Companion companion = Result.Companion;
            offsetResult =
                OffsetDateTime.parse(trimmed).toInstant().toEpochMilli();
          } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            offsetResult = ResultKt.createFailure(e);
          }

          Long millis = (Long) ((offsetResult instanceof Result.Failure) ? null : offsetResult);
          if (millis == null) {
            Object instantResult;
            try {
              instantResult = Instant.parse(trimmed).toEpochMilli();
            } catch (Throwable e) {
              Result.Companion companion = Result.Companion;
              instantResult = ResultKt.createFailure(e);
            }

            millis = (Long) ((instantResult instanceof Result.Failure) ? null : instantResult);
            if (millis == null) {
              // Retry as UTC without the fractional part.
              Object utcResult;
              try {
                // substringBefore returns the whole string when there is no dot, so a zone-less
                // time without a fraction also gets Z appended.
                utcResult =
                    Instant.parse(StringsKt.substringBefore(trimmed, '.', trimmed) + "Z").toEpochMilli();
              } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                utcResult = ResultKt.createFailure(e);
              }

              millis = (Long) (!(utcResult instanceof Result.Failure) ? utcResult : null);
            }
          }

          return millis;
        }
      }
    }

    return null;
  }

  /**
   * Returns the value of the first entry whose key equals tmdb ignoring case, in the map's
   * iteration order. The value counts only if, once trimmed, it is non-empty and all digits: " 603
   * " gives "603", and "60a" gives null. Later matching keys are never consulted.
   */
  public static String getTmdbKey(Map ids) {
    if (ids != null) {
      Set entries = ids.entrySet();
      if (entries != null) {
        Iterator iterator = ((Iterable) entries).iterator();
        Object found;
        do {
          if (!iterator.hasNext()) {
            found = null;
            break;
          }

          found = iterator.next();
        } while (!StringsKt.equals((String) ((Map.Entry) found).getKey(), "tmdb", true));

        Map.Entry entry = (Map.Entry) found;
        if (entry != null) {
          String value = (String) entry.getValue();
          if (value != null) {
            String trimmed = StringsKt.trim(value).toString();
            if (trimmed != null && trimmed.length() > 0) {
              for (int i = 0; i < trimmed.length(); i++) {
                // Character.isDigit also accepts non-ASCII digits, and those pass through
                // unchanged.
                if (!Character.isDigit(trimmed.charAt(i))) {
                  return null;
                }
              }

              return trimmed;
            }

            return null;
          }
        }

        return null;
      }
    }

    return null;
  }

  /**
   * Reads a year from the first four characters of the trimmed text, so "1999 cut" gives 1999. It
   * returns fallback for null or shorter text, for any non-digit among the four, and for 0000,
   * which falls outside the range 1 to 9999. Four digits cannot overflow parseInt.
   */
  public static Integer parseYear(String raw, Integer fallback) {
    String trimmed;
    if (raw != null) {
      trimmed = StringsKt.trim(raw).toString();
    } else {
      trimmed = null;
    }

    String prefix;
    if (trimmed != null) {
      prefix = StringsKt.take(trimmed, 4);
    } else {
      prefix = null;
    }

    if (prefix != null) {
      if (prefix.length() == 4) {
        boolean allDigits = true;
        for (int i = 0; i < prefix.length(); i++) {
          if (!Character.isDigit(prefix.charAt(i))) {
            allDigits = false;
            break;
          }
        }

        if (!allDigits) {
          prefix = null;
        }
      } else {
        prefix = null;
      }

      if (prefix != null) {
        int parsed = Integer.parseInt(prefix);
        Integer year;
        if (1 <= parsed && parsed < 10000) {
          year = parsed;
        } else {
          year = null;
        }

        if (year != null) {
          return year;
        }
      }
    }

    return fallback;
  }
}
