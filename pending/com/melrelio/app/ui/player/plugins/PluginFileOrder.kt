package com.melrelio.app.ui.player.plugins

import java.io.File
import yun115.PluginPriorityComparator
import kotlin.comparisons.compareValues

internal class PluginFileOrder(
    private val versionOrder: PluginPriorityComparator,
    private val preferredFileName: String,
) : Comparator<Pair<File, PlayerPackage>> {
    /**
     * Version order decides first. On a tie the preferred file name sorts earlier, because the
     * arguments are swapped.
     */
    override fun compare(left: Pair<File, PlayerPackage>, right: Pair<File, PlayerPackage>): Int =
        versionOrder.compare(left, right).takeIf { it != 0 } ?: compareValues(
            right.first.name == preferredFileName,
            left.first.name == preferredFileName,
        )
}
