/*
 * A bound function reference. When invoked, it casts its bound receiver to EmbyEpisodeWrapper and
 * returns the result of that receiver's createMediaFile.
 */
package app.emby

import kotlin.jvm.internal.FunctionReferenceImpl

class EpisodeMediaFileP0RefA(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        return (boundReceiver as EmbyEpisodeWrapper).createMediaFile()
    }
}
