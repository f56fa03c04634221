/*
 * Names the scrobble actions, each carrying its lowercase value.
 */
package com.melrelio.app.service.trakt

enum class TraktScrobbleAction(val value: String) {
    START("start"),
    PAUSE("pause"),
    STOP("stop")
}
