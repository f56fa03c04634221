package testing

import standin.Http
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files

// Media made for the tests: a WAV (mu-law silence) that the engines' ExoPlayer reads; Robolectric has no decoder for
// it, so no renderer takes it and playback runs on the player's own clock, at the pace the tests advance. Served on
// 127.0.0.1 under any file name asked for (the name decides nothing: the extractor sniffs the bytes).
object TestMedia {
    fun wav(seconds: Int, rate: Int = 8000): ByteArray {
        val samples = seconds * rate
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + samples).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(7).putShort(1).putInt(rate).putInt(rate).putShort(1).putShort(8)
        header.put("data".toByteArray()).putInt(samples)
        return ByteArrayOutputStream().apply { write(header.array()); write(ByteArray(samples) { -1 }) }.toByteArray()
    }

    /** Serves [media] at /media/{name} for every name, with Range support; the server's log records each request. */
    fun serve(media: ByteArray = wav(600)): Http {
        val file = Files.createTempFile("media", ".wav").apply { toFile().deleteOnExit() }
        Files.write(file, media)
        val http = Http()
        http.route("GET /media/{name}") { request -> Http.file(request, file, "application/octet-stream") }
        http.start(0)
        return http
    }
}
