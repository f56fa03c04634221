/*
 * No-argument callback chosen by kind. With 0 it sets a Boolean MutableState to true, and with 1
 * it finishes an IptvPlayerActivity. With 2 it prunes old logs and returns the listed log files as
 * a name-to-bytes map. Other kinds delegate to PluginGeneratedSerialDescriptor.b.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.shared

import androidx.compose.runtime.MutableState
import app.analytics.FileLogger
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal class SettingsActionLambda(
    private val kind: Int,
    private val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as MutableState<Boolean>).value = true
                Unit
            }
            1 -> {
                (target as IptvPlayerActivity).finish()
                Unit
            }
            2 -> {
                val logger = target as FileLogger
                logger.pruneOldFiles()
                // Every listed file is read fully into memory. If two files share a name,
                // associate keeps the later one.
                logger.listLogFiles().associate { file ->
                    file.name to file.readBytes()
                }
            }
            else -> PluginGeneratedSerialDescriptor.b(target as PluginGeneratedSerialDescriptor)
        }
    }
}
