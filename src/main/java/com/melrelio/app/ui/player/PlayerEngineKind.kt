/*
 * Names which of the three playback engines is meant.
 */
package com.melrelio.app.ui.player

enum class PlayerEngineKind {
    MPV,
    EXO,
    MDK,
}
