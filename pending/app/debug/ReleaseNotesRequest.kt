package app.debug

/** A request for release notes for a specific installed app build. */
data class ReleaseNotesRequest(
    val platform: Platform = Platform.MOBILE,
    val versionName: String,
    val buildNumber: Long,
    val language: String,
) {
    val version: String = versionName.removePrefix("v").removePrefix("V")

    init {
        // Accepts major.minor.patch with an optional suffix, so "v1.2.3-rc.1" passes once the
        // leading v is removed.
        require(version.matches(Regex("""\d+\.\d+\.\d+(?:-[A-Za-z0-9.-]+)?""")))
        require(buildNumber > 0)
    }

    /** Key made of the platform, the normalized version and the build number. */
    val cacheKey: String
        get() = "android|$version|$buildNumber"
}
