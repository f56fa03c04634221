/*
 * Lists the media source kinds, each with a fixed string value; YUN115 carries "115" because
 * Kotlin names cannot start with a digit.
 */
package com.melrelio.app.service

enum class MediaSourceType(val value: String) {
    LOCAL("local"),
    PLEX("plex"),
    EMBY("emby"),
    JELLYFIN("jellyfin"),
    FEINIU("feiniu"),
    SMB("smb"),
    WEBDAV("webdav"),
    ALIYUN("aliyun"),
    BAIDU("baidu"),
    YUN115("115"),
    EVVANOR("evvanor"),
    IPTV("iptv"),
    UNKNOWN("unknown");
}
