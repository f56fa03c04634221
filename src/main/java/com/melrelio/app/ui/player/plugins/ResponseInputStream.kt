/*
 * Wraps a response body stream so that closing it also closes the HTTP response and removes its
 * call from the transport's active set.
 */
package com.melrelio.app.ui.player.plugins

import java.io.FilterInputStream
import java.io.InputStream
import okhttp3.Response
import okhttp3.internal.connection.RealCall

internal class ResponseInputStream(
    private val owner: HttpPluginTransport,
    private val call: RealCall,
    private val response: Response,
    inputStream: InputStream,
) : FilterInputStream(inputStream) {
    override fun close() {
        try {
            super.close()
        } finally {
            owner.calls.remove(call)
            response.close()
        }
    }
}
