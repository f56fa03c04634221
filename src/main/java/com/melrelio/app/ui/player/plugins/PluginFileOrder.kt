/*
 * Orders installed plugin files by the given priority comparator and breaks ties by preferring the
 * file named preferredFileName.
 */
package com.melrelio.app.ui.player.plugins

import java.io.File
import yun115.PluginPriorityComparator
import kotlin.comparisons.compareValues

internal class PluginFileOrder(
    private val versionOrder: PluginPriorityComparator,
    private val preferredFileName: String?,
) : Comparator<Pair<File, PluginPackage>> {
    override fun compare(left: Pair<File, PluginPackage>, right: Pair<File, PluginPackage>): Int =
        versionOrder.compare(left, right).takeIf { it != 0 } ?: compareValues(
            right.first.name == preferredFileName,
            left.first.name == preferredFileName,
        )
}
