/*
 * Captures the Map<String, Int> generic type for Gson deserialization.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.reflect.TypeToken

class StringIntMapToken : TypeToken<Map<String, Int>>()
