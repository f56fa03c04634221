package app.emby

/** Outcome of looking a person up on a media server: one exact person id, or unverified candidates. */
sealed class LookupResult
