package app.account

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Builds the address of one of the website's documents (terms, privacy) in a given language, as
 * resolved by [LanguageResolver].
 */
object UrlBuilder {
    /**
     * The website the documents live on. A setting: a run or test points it at a local server.
     */
    @Volatile
    var baseUrl: String = "https://app.example/"

    fun build(language: String, page: String): String =
        baseUrl.toHttpUrl().newBuilder()
            .addPathSegment(page)
            .addQueryParameter("lang", language)
            .build()
            .toString()
}
