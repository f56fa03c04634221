/*
 * A one-argument function selected by kind: 0 turns a key/value pair into key=value with the value
 * percent-encoded, and any other kind sets a semantics content description.
 */
package app.emby

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ParamEncoderFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        if (kind != 0) {
            val receiver = arg as SemanticsPropertyReceiver
            receiver.contentDescription = "MelreLio"
            return Unit
        }
        val (key, value) = arg as Pair<String, String>
        return buildString {
            append(key)
            append('=')
            // Characters such as / and ? stay literal, while a space becomes %20, so "a b/c"
            // encodes as "a%20b/c".
            append(AppUtils.encodeUrlComponent(value, "-._~!$'()*,;:@/?"))
        }
    }
}
