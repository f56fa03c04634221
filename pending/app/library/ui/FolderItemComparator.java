/*
 * Compares two HomeMedia items for the sort chosen by a SortKey ordinal and a direction, returning
 * a negative, zero or positive Integer as a Kotlin Function2 so it can serve as a comparator
 * lambda. The primary key goes through StreamUtils.compareNullable together with the descending
 * flag. Blank release dates and unusable ratings are turned into null before that comparison. When
 * the primary key ties, the title and then the id decide.
 */
package app.library.ui;

import java.util.Locale;

import app.aliyun.StringCase;
import app.emby.StreamUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class FolderItemComparator implements Function2 {
    public final SortKey sortKey;
    public final boolean descending;

    public FolderItemComparator(SortKey sortKey, boolean descending) {
        this.sortKey = sortKey;
        this.descending = descending;
    }

    @Override
    public final Object invoke(Object left, Object right) {
        HomeMedia homeMediaItem = (HomeMedia) left;
        HomeMedia homeMediaItem2 = (HomeMedia) right;
        int value;
        // Ordinal 0 sorts by title, 1 by creation time, 2 by release date and 3 by rating; any
        // other ordinal throws NoWhenBranchMatchedException.
        switch (this.sortKey.ordinal()) {
            case 0:
                // Both titles are lowercased with Locale.ROOT, so case does not affect the order;
                // for example "alpha" and "Alpha" compare equal here and go on to the
                // tie-breakers.
                value = StreamUtils.compareNullable(this.descending, StringCase.toLowerCaseWithLocale(Locale.ROOT, "ROOT", homeMediaItem.getTitle(), Locale.ROOT, "toLowerCase(...)"), StringCase.toLowerCaseWithLocale(Locale.ROOT, "ROOT", homeMediaItem2.getTitle(), Locale.ROOT, "toLowerCase(...)"));
                break;
            case 1:
                value = StreamUtils.compareNullable(this.descending, homeMediaItem.getCreatedAtMillis(), homeMediaItem2.getCreatedAtMillis());
                break;
            case 2:
                String string = homeMediaItem.getReleaseDate();
                // A null or whitespace-only date becomes null, so a date of "  " is treated the
                // same as a missing date by compareNullable.
                String it = string != null && !StringsKt.isBlank(string) ? string : null;
                String string2 = homeMediaItem2.getReleaseDate();
                String it2 = string2 != null && !StringsKt.isBlank(string2) ? string2 : null;
                value = StreamUtils.compareNullable(this.descending, it, it2);
                break;
            case 3:
                // Ratings that are not finite or not positive count as missing
                double rating = homeMediaItem.getVoteAverage();
                // NaN fails the range test because every comparison with NaN is false, infinity
                // exceeds Double.MAX_VALUE, and 0.0 fails rating > 0.0, so all three become null.
                Double ratingOrNull = Math.abs(rating) <= Double.MAX_VALUE && rating > 0.0 ? Double.valueOf(rating) : null;
                double rating2 = homeMediaItem2.getVoteAverage();
                Double ratingOrNull2 = Math.abs(rating2) <= Double.MAX_VALUE && rating2 > 0.0 ? Double.valueOf(rating2) : null;
                value = StreamUtils.compareNullable(this.descending, ratingOrNull, ratingOrNull2);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        int cmp = value;
        if (cmp != 0) {
            return cmp;
        }
        // Ties fall back to StringsKt.n on the raw titles, then to id. Neither step depends
        // on descending.
        int byTitleAsc = StringsKt.n(homeMediaItem.getTitle(), homeMediaItem2.getTitle());
        if (byTitleAsc != 0) {
            return byTitleAsc;
        }
        // The ids are compared in natural ascending order with compareTo, so this returns 0 only
        // when the primary key, the title check and the ids all tie.
        return homeMediaItem.getId().compareTo(homeMediaItem2.getId());
    }
}
