package app.search;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Sp sizes held as packed TextUnit longs and built once at class load. Pass them where a TextUnit
 * is expected.
 */
public abstract class TextSizes {
    public static final long fontSize10 = TextUnitKt.getSp(10);
    public static final long fontSize11 = TextUnitKt.getSp(11);
    public static final long fontSize12 = TextUnitKt.getSp(12);
    public static final long fontSize13 = TextUnitKt.getSp(13);
    public static final long fontSize14 = TextUnitKt.getSp(14);
    public static final long fontSize16 = TextUnitKt.getSp(16);
    public static final long fontSize18 = TextUnitKt.getSp(18);
}
