package app.mediasource.ui

/**
 * What the media source screen shows: its list, a pending save, or one server's detail or
 * appearance page ([DetailDestination], [AppearanceDestination]).
 */
interface ServerDestination

/** The plain list of sources. */
object IdleSourceState : ServerDestination

/** A source is being saved; the list waits for it to appear. */
object LoadingSourceState : ServerDestination
