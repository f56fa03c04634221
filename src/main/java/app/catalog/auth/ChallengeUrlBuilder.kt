/*
 * Builds a localized challenge page URL by mapping the language code to a path segment and then
 * appending the path.
 */
package app.catalog.auth

object ChallengeUrlBuilder {
    fun buildUrl(challengeLanguage: String, path: String): String {
        // Maps the challenge language to the site's locale path segment
        val pathSegment = when (challengeLanguage) {
            "zh-cn" -> "zh"
            "zh-tw" -> "zh-Hant"
            "ja" -> "ja"
            "ko" -> "ko"
            "ru" -> "ru"
            else -> "en"
        }
        val b = StringBuilder()
        // For example, ("zh-tw", "verify") ends in "/zh-Hant/verify", and an unknown code like
        // "fr" falls back to the "en" segment.
        b.append("https://www.catalog-web.example/").append(pathSegment).append('/').append(path)
        return b.toString()
    }
}
