/*
 * Holds the nine shared Compose text styles, built once in the static initializer and read as
 * constants. Each style fixes a font size and line height in sp, and most of the other constructor
 * arguments are zero or null. Sizes step down from 34 sp for displayLarge to 11 sp for labelSmall.
 * The title styles and displayLarge set a font weight. The body and label styles leave weight
 * null.
 */
package app.panorama;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class TextStyles {
    public static final TextStyle displayLarge;
    public static final TextStyle titleLarge;
    public static final TextStyle titleMedium;
    public static final TextStyle titleSmall;
    public static final TextStyle bodyLarge;
    public static final TextStyle bodyMedium;
    public static final TextStyle bodySmall;
    public static final TextStyle labelLarge;
    public static final TextStyle labelSmall;

    static {
        long displayLargeSize = TextUnitKt.getSp(34);
        long displayLargeLineHeight = TextUnitKt.getSp(41);
        FontWeight displayLargeWeight = FontWeight.Bold;
        // 34 sp text on a 41 sp line, bold, for the largest heading.
        displayLarge = new TextStyle(0L, displayLargeSize, displayLargeWeight, 0L, 0, displayLargeLineHeight, 16646137);
        long titleLargeSize = TextUnitKt.getSp(22);
        long titleLargeLineHeight = TextUnitKt.getSp(28);
        FontWeight titleLargeWeight = FontWeight.SemiBold;
        // titleLarge is the only style with letter spacing, tightened by 0.2 sp.
        long titleLargeLetterSpacing = TextUnitKt.getSp(-0.2);
        titleLarge = new TextStyle(0L, titleLargeSize, titleLargeWeight, titleLargeLetterSpacing, 0,
                titleLargeLineHeight, 16646009);
        long titleMediumSize = TextUnitKt.getSp(20);
        long titleMediumLineHeight = TextUnitKt.getSp(25);
        FontWeight titleMediumWeight = FontWeight.SemiBold;
        titleMedium = new TextStyle(0L, titleMediumSize, titleMediumWeight, 0L, 0, titleMediumLineHeight, 16646137);
        long titleSmallSize = TextUnitKt.getSp(17);
        long titleSmallLineHeight = TextUnitKt.getSp(22);
        FontWeight titleSmallWeight = FontWeight.SemiBold;
        titleSmall = new TextStyle(0L, titleSmallSize, titleSmallWeight, 0L, 0, titleSmallLineHeight, 16646137);
        // This has the same 17 sp size and 22 sp line height as titleSmall but no weight, so the
        // two differ only in weight and the final argument.
        bodyLarge = new TextStyle(0L, TextUnitKt.getSp(17), null, 0L, 0, TextUnitKt.getSp(22), 16646141);
        bodyMedium = new TextStyle(0L, TextUnitKt.getSp(15), null, 0L, 0, TextUnitKt.getSp(20), 16646141);
        bodySmall = new TextStyle(0L, TextUnitKt.getSp(13), null, 0L, 0, TextUnitKt.getSp(18), 16646141);
        // The label styles keep line height close to size. labelSmall is 11 sp on a 13 sp line.
        labelLarge = new TextStyle(0L, TextUnitKt.getSp(12), null, 0L, 0, TextUnitKt.getSp(16), 16646141);
        labelSmall = new TextStyle(0L, TextUnitKt.getSp(11), null, 0L, 0, TextUnitKt.getSp(13), 16646141);
    }
}
