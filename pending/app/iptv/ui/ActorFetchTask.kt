/*
 * Packs three unrelated no-argument callbacks into one function object. It picks the body by which
 * and casts target to the type that body needs. Case 0 works on the player activity: it marks the
 * current channel's guide data updated in the background and restarts the hide timer. Case 1
 * forwards to LegacyTextInputMethodRequest.a. Any other value computes a hash over a serial
 * descriptor's name, type parameters, element names and element kinds.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.iptv.ui

import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** 按 [which] 分派的几个无参回调，共用一个类。 */
class ActorFetchTask(val which: Int, val target: Any?) : () -> Any? {
    /**
     * A target of the wrong type for the chosen case throws ClassCastException at the cast.
     */
    override fun invoke(): Any? {
        when (which) {
            0 -> {
                val activity = target as IptvPlayerActivity
                val channel = activity.findCurrentChannel()
                if (channel != null) {
                    // The update runs in a coroutine tied to the activity's lifecycle, so the
                    // timer below restarts at once without waiting for it, and it restarts even
                    // when no channel is found.
                    activity.lifecycleScope.launch {
                        activity.epgRepository.markUpdated(channel.id)
                    }
                }
                activity.restartHideTimer()
                return Unit
            }
            1 -> {
                return LegacyTextInputMethodRequest.a(target as LegacyTextInputMethodRequest)
            }
            else -> {
                // 由名称、类型参数、各元素名称和各元素种类组合出哈希值
                val descriptor = target as PluginGeneratedSerialDescriptor
                val typeParams = descriptor.typeParameterDescriptors
                val hash = descriptor.serialName.hashCode() * 31 + typeParams.contentHashCode()
                val elements = descriptor.elementDescriptors
                var namesHash = 1
                for (element in elements) {
                    namesHash = namesHash * 31 + (element.serialName?.hashCode() ?: 0)
                }
                var elementsHash = 1
                for (element in elements) {
                    elementsHash = elementsHash * 31 + (element.kind?.hashCode() ?: 0)
                }
                // With no elements both folds stay at 1, giving (hash * 31 + 1) * 31 + 1; all
                // arithmetic wraps on Int overflow.
                return (hash * 31 + namesHash) * 31 + elementsHash
            }
        }
    }
}
