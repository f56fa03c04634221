/*
 * Gson type token for a map from string keys to episode lists.
 */
package com.melrelio.app.service.scraper

import com.google.gson.reflect.TypeToken

class SeasonEpisodesTypeToken : TypeToken<Map<String, List<TmdbEpisode>>>()
