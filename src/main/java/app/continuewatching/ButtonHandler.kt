package app.continuewatching

/**
 * Holds the secondary-button callback of a row; ListClickListener runs it for its default kind.
 */
class ButtonHandler(@JvmField val onSecondaryClick: () -> Unit)
