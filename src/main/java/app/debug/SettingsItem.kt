package app.debug

/**
 * Only title and onClick are required. Everything else defaults to a plain row with an arrow.
 */
data class SettingsItem(
    val title: String,
    val subtitle: String? = null,
    val showArrow: Boolean = true,
    val showAiLogo: Boolean = false,
    val rightText: String? =
        null,
    val iconResId: Int? = null,
    @JvmField
    val onClick: () -> Unit,
    val section: String? = null,
    val toggleChecked: Boolean? = null,
    val isAction: Boolean = false,
    /** Text shown beside the toggle; null leaves it bare. */
    val switchLabel: String? = null,
    /** Names what a tap on the row does, for accessibility services; null keeps the plain click. */
    val actionLabel: String? = null,
)
