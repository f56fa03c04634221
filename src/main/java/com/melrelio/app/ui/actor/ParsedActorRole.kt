package com.melrelio.app.ui.actor

/**
 * One actor's parsed role: the character name and whether it is a
 * voice-acting credit.
 */
data class ParsedActorRole(val character: String, val isVoice: Boolean)
