/*
 * Captures the Map<String, Int> type with a wildcard Int value for Gson.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.reflect.TypeToken

class StringIntWildMapToken : TypeToken<Map<String, @JvmWildcard Int>>()
