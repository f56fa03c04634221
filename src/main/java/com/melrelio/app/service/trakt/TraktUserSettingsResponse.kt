/*
 * Wraps a nullable TraktUser, so callers must handle a missing user.
 */
package com.melrelio.app.service.trakt

internal data class TraktUserSettingsResponse(
  val user: TraktUser?,
)
