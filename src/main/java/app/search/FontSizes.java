package app.search;

import androidx.compose.ui.unit.TextUnitKt;

/**
 * Shared text sizes held as packed sp TextUnit values, ordered from largest, 18 sp, down to
 * smallest, 10 sp.
 */
public abstract class FontSizes {
    public static final long headlineSize = TextUnitKt.getSp(18); // sp
    public static final long titleSize = TextUnitKt.getSp(16);
    public static final long subtitleSize = TextUnitKt.getSp(14);
    public static final long bodySize = TextUnitKt.getSp(13);
    public static final long captionSize = TextUnitKt.getSp(12);
    public static final long smallSize = TextUnitKt.getSp(11);
    public static final long tinySize = TextUnitKt.getSp(10);
}
