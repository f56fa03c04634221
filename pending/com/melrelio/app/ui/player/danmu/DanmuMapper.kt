/*
 * Kind 0 copies a DanmuSettings as disabled, NO_CONFIG and unlabeled; any other kind wraps a
 * String in UrlAnnotation.
 */
package com.melrelio.app.ui.player.danmu

import androidx.compose.ui.text.UrlAnnotation

class DanmuMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> (o as DanmuSettings).copy(enabled = false, source = ConfigSource.NO_CONFIG, label = null)
            else -> UrlAnnotation(o as String)
        }
    }
}
