/*
 * Runs one of three actions chosen by tag on the captured payload: tag 0 hashes a plugin serial
 * descriptor, tag 1 sets a swipe guide flag on the home fragment and saves it, and any other tag
 * reports whether a text field scroller has moved past zero.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks2

import androidx.compose.foundation.text.TextFieldScrollerPosition
import com.melrelio.app.ui.home.rec.HomeFragment
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import swipe.SwipeGuideState
import java.util.Arrays

class StateLambda(
    val tag: Int,
    val payload: Any?
) : Function0<Any?> {

    override fun invoke(): Any? = when (tag) {
        0 -> {
            // Hash over the serial name, type parameters, and the element descriptors' serial names and kinds
            val pluginDescriptor = payload as PluginGeneratedSerialDescriptor
            // Seeds the hash from the serial name and the type parameter descriptors. With no
            // elements, both loop hashes stay 1, so the result is (seed*31+1)*31+1.
            var hash = pluginDescriptor.serialName.hashCode() * 31 + Arrays.hashCode(pluginDescriptor.typeParameterDescriptors)
            var fieldNameHash = 1
            for (descriptor in pluginDescriptor.elementDescriptors) {
                fieldNameHash = (fieldNameHash * 31) + (descriptor.serialName?.hashCode() ?: 0)
            }
            var serialInfoHash = 1
            for (descriptor in pluginDescriptor.elementDescriptors) {
                serialInfoHash = (serialInfoHash * 31) + (descriptor.kind?.hashCode() ?: 0)
            }
            hash = (hash * 31 + fieldNameHash) * 31 + serialInfoHash
            hash
        }
        1 -> {
            val home = payload as HomeFragment
            val accepted = SwipeGuideState.withFlag(home.guideState, 2)
            // Preferences are written only when the flag changed the state, so repeated calls skip
            // the write. apply() saves asynchronously.
            if (accepted != home.guideState) {
                home.guideState = accepted
                home.panePreferences.edit()
                    .putBoolean("home_source_swipe_has_swiped", accepted.hasSwiped)
                    .putBoolean("home_source_swipe_has_shown_peek", accepted.hasShownPeek)
                    .apply()
            }
            Unit
        }
        else -> {
            val scrollState = payload as TextFieldScrollerPosition
            scrollState.offset > 0f
        }
    }
}
