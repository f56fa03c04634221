package app.mediasource.ui

import app.data.model.AppearanceState

class TextChangeLambda(private val callback: (AppearanceState) -> Unit, private val info: AppearanceState) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // This reports a copy with only the text replaced and leaves info unchanged.
        callback(info.copy(text = text))
    }
}
