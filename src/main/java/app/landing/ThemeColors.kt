package app.landing

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of the media-source landing and server screens, read from the colour resources for
 * the current light/dark mode. The other names the screens read are roles that share one of these
 * colours.
 */
@Immutable
data class ThemeColors(
    val gradientStart: Color,
    val gradientEnd: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val iconTint: Color,
    val iconBackground: Color,
    val cardBackground: Color,
    val cardStroke: Color,
    val divider: Color,
    val selectedPill: Color,
    val selectedPillText: Color,
    val dangerText: Color,
    val isDark: Boolean
) {
    val textColor: Color get() = primaryText
    val hintColor: Color get() = secondaryText
    val tintColor: Color get() = iconTint
    val accentColor: Color get() = selectedPill
    val glowColor: Color get() = gradientStart
}
