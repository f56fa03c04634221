package app.logging

import java.io.IOException

/**
 * An IO error that also carries a reason for diagnostic logging.
 */
class DiagnosticIOException(
    message: String,
    val diagnosticReason: String,
) : IOException(message)
