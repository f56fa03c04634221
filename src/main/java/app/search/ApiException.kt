package app.search

/** A cloud drive answer that could not be used; the message names the request and the fault. */
class ApiException(message: String) : Exception(message)
