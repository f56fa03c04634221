package com.melrelio.app.service.plex

/** Base type for the kinds of Plex content items, such as [PlexContinueWatching]. */
sealed class PlexContentItem
