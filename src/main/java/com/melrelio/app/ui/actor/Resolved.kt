/*
 * ActorBase outcome holding the TMDB person id the actor resolved to.
 */
package com.melrelio.app.ui.actor

data class Resolved(val tmdbPersonId: String) : ActorBase()
