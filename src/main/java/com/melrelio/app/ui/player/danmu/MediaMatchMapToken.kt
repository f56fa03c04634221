/*
 * Captures the MutableMap<String, Int> type for Gson media-match deserialization.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.reflect.TypeToken

class MediaMatchMapToken : TypeToken<MutableMap<String, Int>>()
