/*
 * Gson type token that captures the generic Map<String, Int> type for deserialization.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.reflect.TypeToken

internal class StringIntMapType : TypeToken<Map<String, Int>>()
