package app.analytics

import app.model.PlayerSource
import app.util.CastHelper

class ListenerRegistry {
    val listeners = ArrayList<Any>()

    /**
     * Returns normally only when no listener is registered.
     */
    fun dispatch(source: PlayerSource) {
        val iterator = listeners.iterator()
        // Any registered listener fails here with the helper's exception
        if (iterator.hasNext()) {
            throw CastHelper.unexpectedNull(iterator)
        }
    }

    companion object {
        val instance = lazy(ResolveTvSearchContinuation())
    }
}
