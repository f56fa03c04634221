/*
 * Holds one credited person's id, names, roles, order and popularity.
 */
package com.melrelio.app.ui.actor

data class CreditCandidate(
    val tmdbPersonId: String,
    val name: String,
    val originalName: String?,
    val roles: ArrayList<String>,
    val order: Int,
    val popularity: Double
)
