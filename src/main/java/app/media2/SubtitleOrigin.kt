/*
 * Pairs a guid string with a domain string for one subtitle.
 */
package app.media2

internal data class SubtitleOrigin(val guid: String, val domain: String)
