package app.home2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.colorResource

/**
 * The colours of the home, library and settings screens, read from the colour resources for the
 * current light/dark mode (see buildColorScheme). The other names the screens read are roles that
 * share one of these colours.
 */
@Immutable
data class AppColors(
    val background: Color,
    val backgroundBottom: Color,
    val surface: Color,
    val cardBackground: Color,
    val divider: Color,
    @get:JvmName("getTextPrimary") val textPrimary: Color,
    @get:JvmName("getTextSecondary") val textSecondary: Color,
    val textTertiary: Color,
    val textMuted: Color,
    val outline: Color,
    val accent: Color,
    val accentSecondary: Color,
    val accentContainer: Color,
    val onAccent: Color,
    val heroBase: Color,
    val scrim: Color,
    val onScrim: Color,
    val shadow: Color,
    val highlight: Color,
    val placeholder: Color,
    val foreground: Color,
    val onHero: Color,
    val onSurfaceVariant: Color,
    val embyColor: Color,
    val aliyunColor: Color,
    val plexColor: Color,
    val jellyfinColor: Color,
    val isDark: Boolean
) {
    /** The shorter palette of the analytics and settings screens; the roles it lacks share its nearest colour. */
    constructor(
        background: Color,
        surface: Color,
        cardBackground: Color,
        outline: Color,
        textPrimary: Color,
        textSecondary: Color,
        textTertiary: Color,
        shadow: Color,
        divider: Color,
        highlight: Color,
        onSurfaceVariant: Color,
        foreground: Color,
        onHero: Color,
        textMuted: Color,
        accent: Color,
        accentContainer: Color,
        accentSecondary: Color
    ) : this(
        background, background, surface, cardBackground, divider, textPrimary, textSecondary, textTertiary,
        textMuted, outline, accent, accentSecondary, accentContainer, onHero, background, shadow, onHero,
        shadow, highlight, surface, foreground, onHero, onSurfaceVariant, accent, accent, accent, accent,
        background.luminance() < 0.5f
    )

    val isDarkTheme: Boolean get() = isDark
    val isLight: Boolean get() = !isDark
    val favorite: Color get() = highlight
    val track: Color get() = textPrimary
    val backgroundTop: Color get() = background
    val primary: Color get() = accent
    val accentStart: Color get() = accent
    val accentEnd: Color get() = accentSecondary
    val onAccentAlt: Color get() = onAccent
    val onAccentContainer: Color get() = onAccent
    val primaryText: Color get() = textPrimary
    val secondaryText: Color get() = textSecondary
    val mutedText: Color get() = textMuted
    val titleColor: Color get() = textPrimary
    val subtitleColor: Color get() = textSecondary
    val captionColor: Color get() = textTertiary
    val iconColor: Color get() = textSecondary
    val iconTint: Color get() = textSecondary
    val content: Color get() = foreground
    val contentColor: Color get() = foreground
    val text: Color get() = textPrimary
    val labelColor: Color get() = textSecondary
    val actionText: Color get() = accent
    val activeText: Color get() = accent
    val clearText: Color get() = textSecondary
    val iconBackground: Color get() = surface
    val onSurface: Color get() = foreground
    val onMedia: Color get() = onHero
    val card: Color get() = cardBackground
    val cardBorder: Color get() = outline
    val logoBackground: Color get() = surface
    val overlayColor: Color get() = scrim
    val success: Color get() = accentSecondary
    val danger: Color get() = accent
    val movieAccent: Color get() = accent
    val seriesAccent: Color get() = accentSecondary
    val musicAccent: Color get() = highlight
    val live: Color get() = accent
    val liveBadge: Color get() = accent
    val onLiveBadge: Color get() = onAccent
    val reminderTint: Color get() = highlight
    val actionColor: Color get() = accent
    val activeColor: Color get() = accent
    val secondaryColor: Color get() = textSecondary
    val tintColor: Color get() = foreground
    val title: Color get() = textPrimary
    val subtitle: Color get() = textSecondary
    val tertiary: Color get() = textTertiary
    val muted: Color get() = textMuted
    val keyword: Color get() = highlight
    val progress: Color get() = accent
    val overlay: Color get() = foreground
    val statusText: Color get() = textSecondary
}

@Composable
fun rememberAppColors(isDarkTheme: Boolean): AppColors = buildColorScheme(isDarkTheme)
