package app.analytics

/** What a version check found: an update (UpdateAvailableResult), none (UpToDateResult) or an error (UpdateCheckError). */
sealed class UpdateCheckResult
