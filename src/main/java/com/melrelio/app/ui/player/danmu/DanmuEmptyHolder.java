/*
 * Declares a final class with no declared fields or methods.
 */
package com.melrelio.app.ui.player.danmu;

public final class DanmuEmptyHolder {
}
