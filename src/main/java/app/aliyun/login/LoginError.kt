/*
 * A LoginState carrying an error message, with value equality: errors with the same message are
 * equal and hash alike.
 */
package app.aliyun.login

class LoginError(val message: String) : LoginState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginError) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Error(message=$message)"
    }
}
