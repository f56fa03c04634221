/*
 * Exception that carries an integer code alongside its message.
 */
package app.media

internal class CodedException(val code: Int, message: String) : Exception(message)
