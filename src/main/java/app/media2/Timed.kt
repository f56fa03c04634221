/*
 * Pairs any value with a millisecond timestamp, which is compared with System.currentTimeMillis
 * when aging map entries.
 */
package app.media2

internal data class Timed(val date: Long, val value: Any?)
