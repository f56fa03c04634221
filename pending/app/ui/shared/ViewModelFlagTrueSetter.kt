/*
 * Callback that sets the language view model's imdbOptions to true.
 */
package app.ui.shared

internal class ViewModelFlagTrueSetter(private val receiver: LanguageViewModel) : () -> Unit {
    override fun invoke() {
        receiver.imdbOptions.value = true
    }
}
