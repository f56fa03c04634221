/*
 * Holds a Trakt user's username and name, either of which may be null.
 */
package com.melrelio.app.service.trakt

internal data class TraktUser(
  val username: String?,
  val name: String?,
)
