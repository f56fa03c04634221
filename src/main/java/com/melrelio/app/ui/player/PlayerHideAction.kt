/*
 * Activity extension that opens the danmu selection through showDanmuSelection.
 */
package com.melrelio.app.ui.player

fun PlayerActivity.runPlayerHideAction() {
    val i = PlayerActivity.INITIAL_INDEX
    showDanmuSelection()
}
