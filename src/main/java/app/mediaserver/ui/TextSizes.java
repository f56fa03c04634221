/*
 * Fixed sp text sizes from 18 down to 10, each packed by TextUnitKt.getSp into a long TextUnit and
 * computed once when the class initializes.
 */
package app.mediaserver.ui;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class TextSizes {
   public static final long textSize18 = TextUnitKt.getSp(18);
   public static final long textSize16 = TextUnitKt.getSp(16);
   public static final long textSize14 = TextUnitKt.getSp(14);
   public static final long textSize13 = TextUnitKt.getSp(13);
   public static final long textSize12 = TextUnitKt.getSp(12);
   public static final long textSize11 = TextUnitKt.getSp(11);
   public static final long textSize10 = TextUnitKt.getSp(10);
}
