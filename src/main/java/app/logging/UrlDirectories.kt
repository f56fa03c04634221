/*
 * Adds an empty last segment so relative references resolve inside the directory rather than
 * replacing its final segment.
 */
package app.logging

import okhttp3.HttpUrl

fun HttpUrl.withTrailingSlash(): HttpUrl {
    if (encodedPath.endsWith('/')) return this
    return newBuilder().addEncodedPathSegment("").build()
}
