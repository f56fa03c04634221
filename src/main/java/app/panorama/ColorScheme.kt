package app.panorama

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of the panorama library screen, read from the panorama_library_* colour resources for
 * the current light/dark mode (see rememberColors). The other names the screen reads are roles that
 * share one of these colours.
 */
@Immutable
data class ColorScheme(
    val surfaceTop: Color,
    val surfaceBottom: Color,
    val panel: Color,
    val panelAlt: Color,
    val thumbBackground: Color,
    val thumbForeground: Color,
    val canvas: Color,
    val fillSoft: Color,
    val strokeSoft: Color,
    val shadowSoft: Color,
    val ink: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textQuaternary: Color,
    val iconActive: Color,
    val blue: Color,
    val blueLighter: Color,
    val blueDark: Color,
    val cyan: Color,
    val sky: Color,
    val purple: Color,
    val green: Color,
    val greenAlt: Color,
    val iosBlue: Color,
    val scrim: Color,
    val outline: Color,
    val shadow: Color,
    val isDark: Boolean
) {
    val background: Color get() = surfaceTop
    val surface: Color get() = panel
    val text: Color get() = ink
    val textPrimary: Color get() = ink
    val onSurface: Color get() = ink
    val onSurfaceVariant: Color get() = textSecondary
    val iconOn: Color get() = iconActive
    val iconOff: Color get() = textTertiary
    val accent: Color get() = blue
}
