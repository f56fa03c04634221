/*
 * Runs a no-argument callback by invoking it.
 */
package com.melrelio.app.ui.player

private fun (() -> Unit).runAction() {
    this.invoke()
}
