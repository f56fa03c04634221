/*
 * Wraps a native recognizer library behind string calls: each method encodes its text arguments as
 * UTF-8 bytes, passes them to a JNI function and decodes the returned bytes as UTF-8.
 */
package com.melrelio.recognizer

import java.nio.charset.StandardCharsets

object NativeBridge {
    /**
     * Loading runs once, on first access to the object, and must succeed before any external call
     * below can run.
     */
    init {
        System.loadLibrary("melrelio_recognizer")
    }

    fun version(): String = String(nativeVersion(), StandardCharsets.UTF_8)

    fun invoke(op: String, requestJson: String): String =
        String(
            nativeInvoke(
                op.toByteArray(StandardCharsets.UTF_8),
                requestJson.toByteArray(StandardCharsets.UTF_8)
            ),
            StandardCharsets.UTF_8
        )

    /**
     * The raw NFO bytes pass through unchanged; only the media type and file name are encoded.
     */
    fun parseNfo(data: ByteArray, mediaType: String, fileName: String): String =
        String(
            nativeParseNfo(
                data,
                mediaType.toByteArray(StandardCharsets.UTF_8),
                fileName.toByteArray(StandardCharsets.UTF_8)
            ),
            StandardCharsets.UTF_8
        )

    @JvmStatic
    private external fun nativeVersion(): ByteArray

    @JvmStatic
    private external fun nativeInvoke(op: ByteArray, requestJson: ByteArray): ByteArray

    @JvmStatic
    private external fun nativeParseNfo(data: ByteArray, mediaType: ByteArray, fileName: ByteArray): ByteArray
}
