/*
 * ActorBase outcome carrying a text reason why no actor is available.
 */
package com.melrelio.app.ui.actor

data class Unavailable(
    val reason: String
) : ActorBase()
