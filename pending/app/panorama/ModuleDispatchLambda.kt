/*
 * One two-argument function class plays two roles picked by kind, so the argument types hang on
 * kind: kind 0 expects a HomeModule and a Boolean, and any other kind expects a Composer and an
 * Int of change flags.
 */
package app.panorama

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function2

/**
 * Kind 0 toggles a home module on the view model; any other kind draws the settings icon.
 */
class ModuleDispatchLambda(val kind: Int, val target: Any) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
            when (kind) {
                0 -> with(target as PanoramaViewModel) {
                    // If the arguments don't match kind, these casts throw ClassCastException.
                    updateSettings(SectionSelectAction(target = p1 as HomeModule, on = p2 as Boolean))
                }
                else -> {
                    val composer = p1 as Composer
                    val changed = p2 as Int
                    // The icon is drawn only when the flags call for it; otherwise the group is
                    // skipped and the earlier output stays.
                    if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) TintedIcon(
                        20f,
                        R.drawable.ic_settings,
                        48,
                        8,
                        (target as PanoramaColors).textPrimary,
                        composer,
                        null,
                    ) else composer.skipToGroupEnd()
                }
            }
    }
}
