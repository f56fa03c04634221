/*
 * Supplies each merged work's id as the item key for a list, ignoring the index.
 */
package com.melrelio.app.ui.actor

internal class MergedWorkIdSelector : (Int, ActorDisplayWork) -> String {
    override fun invoke(index: Int, item: ActorDisplayWork): String = item.merged.id
}
