/*
 * Declares an interface that has no methods.
 */
package com.melrelio.app.ui.player.plugins;

public interface PluginHook {
}
