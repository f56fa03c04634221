/*
 * Captures the List<DanmuProviderConfig> generic type for Gson provider deserialization.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.reflect.TypeToken

class DanmuProviderListToken : TypeToken<List<DanmuProviderConfig>>()
