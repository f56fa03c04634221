/*
 * Lists the two ways ASS subtitles can be styled.
 */
package com.melrelio.app.ui.player

enum class AssSubtitleStyle { ORIGINAL, UNIFIED }
