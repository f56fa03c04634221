/*
 * Defers one of three actions behind a no-argument function chosen by kind: kind 0 hashes a
 * plugin-generated serial descriptor, kind 1 clears a player controller's enteringPip flag, and
 * any other kind starts the danmu settings activity from a settings fragment.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.settings.actions

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.player.PlayerController
import java.util.Arrays
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

class DanmuSettingsAction(
    val kind: Int,
    val target: Any,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Hash of the serial name, type parameters, element names and element kinds
            val descriptor = target as PluginGeneratedSerialDescriptor
            val descriptors = descriptor.typeParameterDescriptors
            // The seed combines the serial name with the type-parameter descriptors, which
            // Arrays.hashCode folds element by element.
            val result = descriptor.serialName.hashCode() * 31 + Arrays.hashCode(descriptors)
            val elements = descriptor.elementDescriptors
            var namesHash = 1
            // Names are folded with multiplier 31 starting from 1, so two elements with name
            // hashes a and b give (31 + a) * 31 + b.
            for (element in elements) {
                val serialName = element.serialName
                namesHash = namesHash * 31 + (serialName?.hashCode() ?: 0)
            }
            // Kinds are folded the same way in a separate pass, so reordering the elements changes
            // the final value.
            var kindsHash = 1
            for (element in elements) {
                val elementKind = element.kind
                kindsHash = kindsHash * 31 + (elementKind?.hashCode() ?: 0)
            }
            (result * 31 + namesHash) * 31 + kindsHash
        }
        1 -> {
            (target as PlayerController).enteringPip = false
            Unit
        }
        else -> {
            DanmuSettingsActivity.Companion
            (target as SettingsFragment).requireContext()
                .let { android.content.Intent(it, DanmuSettingsActivity::class.java) }
                .let { target.startActivity(it) }
        }
    }
}
