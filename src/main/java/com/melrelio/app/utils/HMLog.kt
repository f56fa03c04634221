/*
 * Every level method forwards to write, which builds one processed log entry from a tag, a message
 * and an optional throwable. The tag is passed through RedactionPatterns.redact and cut to 100
 * chars. The message and stack trace are each cut before the joined text is redacted. The result
 * goes to the optional sink and, when logcatEnabled is set, to logcat.
 */
package com.melrelio.app.utils

import app.analytics.RedactionPatterns
import android.util.Log

object HMLog {
    @Volatile
    var logcatEnabled: Boolean = false

    /**
     * Invoked before logcat output and regardless of logcatEnabled, with the already redacted and
     * truncated tag and message.
     */
    @Volatile
    var sink: ((level: Int, tag: String, message: String) -> Unit)? = null

    fun e(tag: String, message: String, error: Throwable? = null): Int {
        return write(Log.ERROR, tag, message, error)
    }

    fun w(tag: String, message: String, error: Throwable? = null): Int {
        return write(Log.WARN, tag, message, error)
    }

    fun w(tag: String, error: Throwable): Int {
        return write(Log.WARN, tag, "", error)
    }

    fun i(tag: String, message: String, error: Throwable? = null): Int {
        return write(Log.INFO, tag, message, error)
    }

    fun d(tag: String, message: String, error: Throwable? = null): Int {
        return write(Log.DEBUG, tag, message, error)
    }

    fun v(tag: String, message: String, error: Throwable? = null): Int {
        return write(Log.VERBOSE, tag, message, error)
    }

    /**
     * Truncation runs before the final redaction: a 40,000-char message keeps its first 32,768
     * chars, and a stack trace is appended after a newline.
     */
    private fun write(level: Int, tag: String, message: String, throwable: Throwable?): Int {
        val safeTag = RedactionPatterns.redact(tag).take(100)
        val safeMessage = message.take(32_768)
        val throwableMessage = throwable?.stackTraceToString()?.take(32_768)
        val composedMessage = buildString {
            append(safeMessage)
            if (throwableMessage != null) {
                append('\n')
                append(throwableMessage)
            }
        }
        val safeComposedMessage = RedactionPatterns.redact(composedMessage)

        sink?.invoke(level, safeTag, safeComposedMessage)

        if (logcatEnabled) {
            // One logcat entry per line
            for (line in safeComposedMessage.lines()) {
                Log.println(level, safeTag, line)
            }
        }
        // Returns 0 on every call, whatever was written.
        return 0
    }
}
