/*
 * Describes one release-notes lookup. The constructor validates it, it supplies the cache key, and
 * ReleaseNotesParser uses it to match the payload.
 */
package app.settings.actions

class ReleaseNotesRequest(
    val buildNumber: Long,
    val versionName: String,
    val language: String
) {
    val normalizedVersion = versionName.removePrefix("v").removePrefix("V")

    /**
     * For example, "v1.2.3-beta.1" normalizes to "1.2.3-beta.1" and passes, while "1.2" throws
     * IllegalArgumentException. The build number must be positive.
     */
    init {
        require(Regex("[0-9]+\\.[0-9]+\\.[0-9]+(?:-[A-Za-z0-9.-]+)?").matches(normalizedVersion))
        require(buildNumber > 0)
    }

    /**
     * Language is left out, so every language shares one cache entry.
     */
    fun cacheKey(): String = "android|$normalizedVersion|$buildNumber"

    /**
     * Uses the raw versionName, so "v1.2.3" and "1.2.3" are unequal even though their cacheKey is
     * the same.
     */
    override fun equals(other: Any?): Boolean = this === other || other is ReleaseNotesRequest &&
        versionName == other.versionName &&
        buildNumber == other.buildNumber &&
        language == other.language

    override fun hashCode(): Int = (
        ((AboutClientType.MOBILE.hashCode() * 31 + versionName.hashCode()) * 31 +
            buildNumber.hashCode()) * 31 +
        language.hashCode()
    )

    override fun toString(): String =
        "ReleaseNotesRequest(platform=${AboutClientType.MOBILE}, versionName=$versionName, buildNumber=$buildNumber, language=$language)"
}
