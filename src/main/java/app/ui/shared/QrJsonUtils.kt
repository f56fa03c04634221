/*
 * Builds QR code bitmaps and parses Gson JSON trees. parseString wraps a string in a reader,
 * parses it through parseReader, checks for trailing content and maps low-level errors to Gson
 * exception types.
 */
package app.ui.shared

import android.graphics.Bitmap
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

// QR code generation helper: black modules on a white background
fun generateQrBitmap(size: Int, data: String): Bitmap {
    // The matrix is encoded at size by size with a one-module quiet zone.
    val matrix = QRCodeWriter().encode(
        data, BarcodeFormat.QR_CODE, size, size,
        mapOf(EncodeHintType.MARGIN to 1)
    )
    val w = matrix.width
    val h = matrix.height
    // Pixels are row-major, so index i maps to x = i % w and y = i / w; with w = 200, index 401 is
    // x 1, y 2.
    val pixels = IntArray(w * h) { if (matrix[it % w, it / w]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt() }
    return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
}

// Parses one JSON value leniently and restores the reader's strictness afterwards
fun parseReader(reader: JsonReader): JsonElement {
    val oldStrictness = reader.strictness
    // Only LEGACY_STRICT is relaxed; a reader set to STRICT keeps that setting.
    if (reader.strictness == com.google.gson.Strictness.LEGACY_STRICT) {
        reader.strictness = com.google.gson.Strictness.LENIENT
    }
    return try {
        Streams.parse(reader)
    } catch (e: StackOverflowError) {
        // Deeply nested or oversized input is rethrown as JsonParseException rather than escaping
        // as an Error.
        throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } catch (e: OutOfMemoryError) {
        throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } finally {
        // Runs on success and on failure, so the caller's reader keeps its original strictness.
        reader.strictness = oldStrictness
    }
}

// Parses a JSON string and requires the whole document to be consumed
fun parseString(json: String): JsonElement {
    return try {
        val reader = JsonReader(java.io.StringReader(json))
        val element = parseReader(reader)
        // With input such as "{} x", the object parses but the next token is not END_DOCUMENT, so
        // the call throws.
        if (element !is JsonNull && reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
            throw JsonSyntaxException("Did not consume the entire document.")
        }
        element
    } catch (e: com.google.gson.stream.MalformedJsonException) {
        // This handler comes before the IOException one because MalformedJsonException is an
        // IOException subclass.
        throw JsonSyntaxException(e)
    } catch (e: java.io.IOException) {
        throw JsonIOException(e)
    } catch (e: NumberFormatException) {
        throw JsonSyntaxException(e)
    }
}
