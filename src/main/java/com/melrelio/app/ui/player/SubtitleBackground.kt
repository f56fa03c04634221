package com.melrelio.app.ui.player

/** Erscheinungsbild des Untertitel-Hintergrunds. */
enum class SubtitleBackground { OUTLINE, SHADOW, BOX }
