package app.media2

/** The HTTP verbs the media server API calls use; name is sent as the request method. */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
}
