/*
 * Callback that sets the language view model's imdbOptions to false.
 */
package app.ui.shared

internal class ViewModelFlagFalseSetter(private val receiver: LanguageViewModel) : () -> Unit {
    override fun invoke() {
        receiver.imdbOptions.value = false
    }
}
