/*
 * Identifies which release notes to fetch: the version with any leading v or V removed, the build
 * number and the language. The constructor throws IllegalArgumentException unless the version
 * looks like x.y.z with an optional dash suffix and the build number is positive.
 */
package app.releasenotes

class ReleaseNotesRequest(
  val buildNumber: Long,
  val versionName: String,
  val language: String,
) {
  val normalizedVersion = versionName.removePrefix("v").removePrefix("V")

  init {
    require(normalizedVersion.matches(Regex("""[0-9]+\.[0-9]+\.[0-9]+(?:-[A-Za-z0-9.-]+)?""")))
    require(buildNumber > 0)
  }

  /**
   * Language is not part of the key, so every language for one build shares a single cache entry,
   * e.g. "android|1.2.3|45".
   */
  fun cacheKey() = "android|$normalizedVersion|$buildNumber"

  override fun equals(other: Any?): Boolean {
    // Equality compares the raw versionName, so "v1.2.3" and "1.2.3" are different requests even
    // though they share a cache key.
    return this === other || other is ReleaseNotesRequest && versionName == other.versionName && buildNumber == other.buildNumber && language == other.language
  }

  override fun hashCode(): Int = ((Platform.MOBILE.hashCode() * 31 + versionName.hashCode()) * 31 + buildNumber.hashCode()) * 31 + language.hashCode()

  override fun toString(): String =
    "ReleaseNotesRequest(platform=${Platform.MOBILE}, versionName=$versionName, buildNumber=$buildNumber, language=$language)"
}
