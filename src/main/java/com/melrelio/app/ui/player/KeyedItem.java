/*
 * Declares one method, getKey, which returns a String key for the implementing item.
 */
package com.melrelio.app.ui.player;

public interface KeyedItem {
    String getKey();
}
