/*
 * Gson type token that captures the generic List<DanmuProviderConfig> type for deserialization.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.reflect.TypeToken

internal class DanmuListType : TypeToken<List<DanmuProviderConfig>>()
