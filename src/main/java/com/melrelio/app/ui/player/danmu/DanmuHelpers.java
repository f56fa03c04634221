/*
 * Empty holder class in the danmu package that declares no members.
 */
package com.melrelio.app.ui.player.danmu;

public final class DanmuHelpers {
}
