/*
 * Bundles four no-argument item callbacks, of which only rename may be null.
 */
package app.mediasource.ui

class ItemActions(
    @JvmField val editAppearance: Function0<Unit>,
    @JvmField val rename: Function0<Unit>?,
    @JvmField val refresh: Function0<Unit>,
    @JvmField val delete: Function0<Unit>,
)
