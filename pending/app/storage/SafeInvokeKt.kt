package app.storage

import app.library.scan.ItemFetchLambda
import app.library.scan.ItemSaveLambda
import java.io.IOException
import java.util.concurrent.CancellationException

// Runs the block; on failure runs the receiver, then rethrows as an IOException.
public suspend fun ItemSaveLambda.safeInvoke(block: ItemFetchLambda): Any? {
    return try {
        block.invoke()
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        invoke()
        throw IOException(e.message, e)
    }
}

fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}
