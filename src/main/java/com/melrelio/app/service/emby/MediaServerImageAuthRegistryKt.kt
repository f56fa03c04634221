/*
 * Classifies source types: EMBY, JELLYFIN and FEINIU count as media servers, and JELLYFIN and
 * FEINIU as Jellyfin-compatible.
 */
@file:JvmName("MediaServerImageAuthRegistryKt")

package com.melrelio.app.service.emby

import com.melrelio.app.service.MediaSourceType

fun MediaSourceType.isEmbyClientMediaServer(): Boolean =
    this == MediaSourceType.EMBY || isJellyfinCompatible()

fun MediaSourceType.isJellyfinCompatible(): Boolean =
    this == MediaSourceType.JELLYFIN || this == MediaSourceType.FEINIU
