/*
 * Gson type token for a map with nullable Int values, kept as a wildcard type.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.reflect.TypeToken

internal class StringNullableIntMapType : TypeToken<Map<String, @JvmWildcard Int?>>()
