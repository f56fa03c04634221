package app.mediasource.ui

import app.data.model.AppearanceState

class TextChangeLambda(private val callback: (AppearanceState) -> Unit, private val appearance: AppearanceState) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // This reports a copy with only the text replaced and leaves appearance unchanged.
        callback(appearance.copy(text = text))
    }
}
