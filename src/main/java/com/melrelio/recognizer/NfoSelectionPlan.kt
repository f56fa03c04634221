/*
 * Holds nullable indices for movie, show and episode NFOs, plus an episode flag defaulting to
 * true.
 */
package com.melrelio.recognizer

data class NfoSelectionPlan(
    val movieNfoIndex: Int? = null,
    val tvShowNfoIndex: Int? = null,
    val tvEpisodeNfoIndex: Int? = null,
    val shouldLoadEpisodeNfoWhenShowHasIdentity: Boolean = true
)
