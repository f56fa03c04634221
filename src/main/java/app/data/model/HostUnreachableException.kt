package app.data.model

/** No connection of a server could be reached. */
class HostUnreachableException(message: String) : Exception(message)
