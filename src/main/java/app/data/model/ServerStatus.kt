package app.data.model

/** Reachability of a media server as last checked; LOADING until its first check reports. */
enum class ServerStatus {
    LOADING,
    CHECKING,
    ONLINE,
    OFFLINE,
}
