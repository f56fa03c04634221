/*
 * Copies a DanmuSettings as enabled at the given sourceIndex, clearing its label.
 */
package com.melrelio.app.ui.player.danmu

class DanmuStateUpdater(val index: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return (o as DanmuSettings).copy(enabled = true, sourceIndex = index, label = null)
    }
}
