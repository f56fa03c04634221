package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoSuspendReference(private val receiver: FeedJsonParser) {
    // Bound reference to the receiver's method, whose work runs on the IO dispatcher.
    suspend operator fun invoke(value: String?): Any? {
        // Dispatchers.IO keeps the parse off the caller's thread; the result comes back untyped.
        return withContext(Dispatchers.IO, EpisodeViewHolder(value))
    }
}
