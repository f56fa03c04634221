/*
 * Wraps the activity's handleDetailEvent as a plain function value through delegation.
 */
package app.mediadetail

private class MediaDetailFunctionRef(private val activity: com.melrelio.app.ui.detail.MediaDetailActivity) : (events.DetailEvent) -> Any? by activity::handleDetailEvent
