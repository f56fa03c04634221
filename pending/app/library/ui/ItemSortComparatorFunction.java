/*
 * Sorting function for HomeMedia lists. Each call picks a field by the sort key's ordinal and
 * compares it in the chosen direction through NullSafeComparisons.compareNullable. It returns a
 * boxed Integer, and ComparatorAdapter wraps it so it can serve as a java.util.Comparator.
 */
package app.library.ui;

import java.util.Locale;

import app.util.BooleanHashMixer;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Compares HomeMedia by one chosen field, with missing values last in either direction. Ties fall
 * back to title, then id.
 */
public final class ItemSortComparatorFunction implements Function2 {
    /**
     * Its ordinal selects the field: 0 is the title, 1 the creation time, 2 the overview and 3 the
     * vote average.
     */
    public final HomeSortField sortKey;
    public final boolean ascending;

    public ItemSortComparatorFunction(HomeSortField homeSortField, boolean z) {
        this.sortKey = homeSortField;
        this.ascending = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer compareNullable;
        HomeMedia imageMedia = (HomeMedia) obj;
        HomeMedia imageMedia2 = (HomeMedia) obj2;
        int ordinal = this.sortKey.ordinal();
        boolean z = this.ascending;
        if (ordinal == 0) {
            // Both titles pass through BooleanHashMixer.lowerCase with Locale.ROOT before they are
            // compared.
            compareNullable = NullSafeComparisons.compareNullable(z, BooleanHashMixer.lowerCase(Locale.ROOT, "ROOT", imageMedia.getTitle(), Locale.ROOT, "toLowerCase(...)"), BooleanHashMixer.lowerCase(Locale.ROOT, "ROOT", imageMedia2.getTitle(), Locale.ROOT, "toLowerCase(...)"));
        } else if (ordinal == 1) {
            compareNullable = NullSafeComparisons.compareNullable(z, imageMedia.getCreatedAtMillis(), imageMedia2.getCreatedAtMillis());
        } else if (ordinal == 2) {
            // Blank descriptions are treated as missing
            String description = imageMedia.getOverview();
            String description2 = imageMedia2.getOverview();
            compareNullable = NullSafeComparisons.compareNullable(z, description == null || StringsKt.isBlank(description) ? null : description, description2 == null || StringsKt.isBlank(description2) ? null : description2);
        } else if (ordinal == 3) {
            // Only finite, positive ratings take part; others are treated as missing
            Double valueOf = Double.valueOf(imageMedia.getVoteAverage());
            Double d = null;
            // A value above Double.MAX_VALUE, which means positive infinity, becomes null here,
            // and so does NaN.
            Double valueOf2 = valueOf.doubleValue() <= Double.MAX_VALUE && Double.isNaN(((Number) valueOf).doubleValue()) ^ true ? Double.valueOf(valueOf.doubleValue()) : null;
            // Zero, negative values and negative infinity are then dropped. For example, 7.5
            // against NaN compares 7.5 with null, so 7.5 sorts first in both directions.
            Double valueOf3 = (valueOf2 == null || valueOf2.doubleValue() <= 0.0d) ? null : valueOf2;

            Double valueOf4 = Double.valueOf(imageMedia2.getVoteAverage());
            // The same two filters are applied to the second item, written out inline.
            if (valueOf4.doubleValue() <= Double.MAX_VALUE && Double.isNaN(((Number) valueOf4).doubleValue()) ^ true) {
                d = Double.valueOf(valueOf4.doubleValue());
            }
            if (d == null || d.doubleValue() <= 0.0d) {
                d = null;
            }
            compareNullable = NullSafeComparisons.compareNullable(z, valueOf3, d);
        } else {
            // This branch is reached only by an ordinal above 3.
            throw new NoWhenBranchMatchedException();
        }
        if (compareNullable.intValue() != 0) {
            return compareNullable;
        }
        // The tie-breaks ignore ascending: StringsKt.n runs on the raw titles, which are not
        // lowercased, and then the ids decide.
        Integer num = StringsKt.n(imageMedia.getTitle(), imageMedia2.getTitle());
        return num.intValue() != 0 ? num : Integer.valueOf(imageMedia.getId().compareTo(imageMedia2.getId()));
    }
}
