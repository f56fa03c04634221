/*
 * Immutable description of one hero action: its key, icon, label, state flags and callback.
 */
package app.catalog2

data class HeroAction(
    val key: String,
    val icon: Int,
    val label: String,
    val active: Boolean,
    val enabled: Boolean,
    val action: () -> Unit,
)
