/*
 * Exception for failed sign-ins that carries a numeric code with its message.
 */
package app.data.model

class LoginException(val code: Int, message: String) : Exception(message)
