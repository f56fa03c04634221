/*
 * Computes a structural hash for a generated serial descriptor, suppressing visibility errors so
 * that internal serialization types can be used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Combines the descriptor's name, type parameters, element names and element kinds into one hash.
internal class SerialDescriptorHash(val descriptor: PluginGeneratedSerialDescriptor) : () -> Int {
    override fun invoke(): Int {
        val typeParams = descriptor.typeParameterDescriptors
        // The contentHashCode call hashes the array's elements rather than its identity, so equal
        // parameter lists give equal hashes.
        var result = descriptor.serialName.hashCode() * 31 + typeParams.contentHashCode()
        var namesHash = 1
        for (child in descriptor.elementDescriptors) namesHash = namesHash * 31 + child.serialName.hashCode()
        var kindsHash = 1
        // Names and kinds are folded separately, each from a seed of 1, and are then chained with
        // the first result using the multiplier 31.
        for (child in descriptor.elementDescriptors) kindsHash = kindsHash * 31 + child.kind.hashCode()
        return (result * 31 + namesHash) * 31 + kindsHash
    }
}
