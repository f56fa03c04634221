/*
 * Collects static precondition checks, thread checks based on Looper, a video-list Intent builder
 * and a percent-encoder. Failed checks throw IllegalArgumentException, IllegalStateException or
 * NullPointerException. Passing checks return nothing, so callers use them as guard statements
 * before continuing.
 */
package app.emby

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.TextUtils
import app.text.MessageFormatter
import com.google.android.gms.internal.base.zau
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity

object AppUtils {
    @JvmStatic
    fun checkNotEmpty(obj: String?) {
        if (TextUtils.isEmpty(obj)) {
            throw IllegalArgumentException("Given String is empty or null")
        }
    }

    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Calling toString on a null message yields the text "null" rather than a null exception
     * message.
     */
    @JvmStatic
    fun checkState(errorMessage: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalStateException(errorMessage.toString())
        }
    }

    @JvmStatic
    fun checkNotNull(reference: Any?) {
        if (reference == null) {
            throw NullPointerException("null reference")
        }
    }

    @JvmStatic
    fun checkNotEmpty(string: String?, errorMessage: String?) {
        if (TextUtils.isEmpty(string)) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    @JvmStatic
    fun checkArgument(errorMessage: String?, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    @JvmStatic
    fun checkNotNull(reference: Any?, errorMessage: String?) {
        if (reference == null) {
            throw NullPointerException(errorMessage)
        }
    }

    /**
     * Compares the calling thread's looper with handlerThread's looper; on a thread with no looper
     * the message reads "null current looper".
     */
    @JvmStatic
    fun checkHandlerThread(handlerThread: zau) {
        val looper = Looper.myLooper()
        if (looper != handlerThread.looper) {
            throw IllegalStateException(
                MessageFormatter.format(
                    "Must be called on ",
                    handlerThread.looper.thread.name,
                    " thread, but got ",
                    if (looper != null) looper.thread.name else "null current looper",
                    ".",
                ),
            )
        }
    }

    /**
     * Throws only on the main looper's thread; threads without any looper pass.
     */
    @JvmStatic
    fun checkNotMainThread(errorMessage: String?) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalStateException(errorMessage)
        }
    }

    /**
     * Builds an explicit Intent that carries the section title and id as string extras.
     */
    @JvmStatic
    fun createVideoListIntent(context: Context, sectionId: String, sectionTitle: String): Intent {
        return Intent(context, MelreLioVideoListActivity::class.java)
            .putExtra("extra_title", sectionTitle)
            .putExtra("extra_section_id", sectionId)
    }

    /**
     * Percent-encodes the UTF-8 bytes of text: ASCII letters, digits and characters in
     * safeCharacters pass through, and every other byte becomes %XX in uppercase hex. Each byte is
     * masked with 255, so the signed byte -61 becomes 195 and yields %C3.
     */
    @JvmStatic
    fun encodeUrlComponent(text: String, safeCharacters: String): String {
        return buildString {
            text.toByteArray(Charsets.UTF_8).forEach { byte ->
                val ch = (byte.toInt() and 255).toChar()
                if (ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9' || ch in safeCharacters) {
                    append(ch)
                } else {
                    append(String.format("%%%02X", ch.toInt()))
                }
            }
        }
    }
}
