package app.sources

import androidx.compose.ui.graphics.Color

/** The colours of the provider picker screens, read from the colour resources for the current mode. */
data class ProviderState(
    val background: Color,
    val cardBackground: Color,
    val primaryColor: Color,
    val secondaryColor: Color,
    val accentColor: Color,
    val iconBackground: Color,
    val bannerColor: Color,
    val gradientStart: Color,
    val gradientEnd: Color,
    val dividerColor: Color,
    val shadowColor: Color,
    val isDark: Boolean,
)
