/*
 * Pairs a content source with the time value it was sent at.
 */
package app.panorama

internal class TimedPayload(
    val payload: ContentSource,
    val sentAt: Long,
)
