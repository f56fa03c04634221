/*
 * Wraps the view model as a no-argument callback that calls reset.
 */
package app.mediasource.ui

class TriggerActionFunction(
    private val receiver: PlexLinkViewModel,
) : () -> Unit {
    override fun invoke() = receiver.reset()
}
