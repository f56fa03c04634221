package app.tmdb

/** How requests to a host leave the device: directly, through a system proxy, or over a VPN. */
enum class ProxyKind {
    DIRECT,
    PROXY,
    VPN
}
