package app.storage

/** Whether a storage root (an external folder or volume) can be read right now. */
enum class AvailabilityState {
    CHECKING,
    OFFLINE,
    AVAILABLE,
    NEEDS_PERMISSION,
    UNREADABLE,
    UNSUPPORTED,
    UNIDENTIFIED,
}
