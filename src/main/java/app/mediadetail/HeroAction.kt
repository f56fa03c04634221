/*
 * Immutable description of one hero action and the callback it runs.
 */
package app.mediadetail

internal data class HeroAction(
    val key: String,
    val icon: Int,
    val label: String,
    val active: Boolean,
    val enabled: Boolean,
    val action: () -> Unit,
)
