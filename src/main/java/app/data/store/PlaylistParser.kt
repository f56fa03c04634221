/*
 * Combines a view helper that pads a view's bottom edge by window insets with XMLTV parsing.
 * parseEpg runs a byte stream through a SAX reader wired to EpgXmlHandler, then drops duplicate
 * programmes and sorts the rest by channel and start. parseXmltvTime turns XMLTV timestamps into
 * epoch milliseconds, and the handler calls it for every programme's start and stop.
 */
package app.data.store

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.ui.widget.BottomInsetPaddingListener
import app.ui.widget.ViewAttachInsetsListener
import java.io.ByteArrayInputStream
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import org.xml.sax.SAXNotRecognizedException
import org.xml.sax.SAXNotSupportedException

object PlaylistParser {

    fun applyBottomInsetPadding(view: View) {
        // Captured once here and passed to the listener as the base padding.
        val initialBottomPadding: Int = view.paddingBottom
        val viewGroup: ViewGroup? = view as? ViewGroup
        if (viewGroup != null) {
            // Lets content draw into the padded area instead of being clipped at its edge.
            viewGroup.clipToPadding = false
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, BottomInsetPaddingListener(initialBottomPadding))
        // An attached view asks for insets at once, while a detached view instead gets an
        // attach-state listener built from it.
        if (view.isAttachedToWindow) {
            ViewCompat.requestApplyInsets(view)
        } else {
            view.addOnAttachStateChangeListener(ViewAttachInsetsListener(view))
        }
    }

    fun parseEpg(input: ByteArrayInputStream): EpgData {
        val channels = mutableListOf<EpgChannel>()
        val programs = mutableListOf<EpgProgram>()

        val handler = EpgXmlHandler(channels, programs)

        val factory = SAXParserFactory.newInstance().apply {
            isNamespaceAware = false
            setFeature("http://xml.org/sax/features/external-general-entities", false)
            setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            try {
                // This feature is not supported by every parser, so the empty catches let parsing
                // go on without it.
                setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            } catch (_: SAXNotRecognizedException) {
            } catch (_: SAXNotSupportedException) {
            }
        }

        val reader = factory.newSAXParser().xmlReader.apply {
            contentHandler = handler
            // DefaultHandler ignores warnings and recoverable errors but throws on fatal errors,
            // so malformed XML makes the parse call below throw.
            entityResolver = handler
            errorHandler = handler
        }

        reader.parse(InputSource(input))

        val deduplicated = mutableListOf<EpgProgram>()
        // Keyed by channel and start, so the first programme seen in file order wins each slot and
        // later duplicates are dropped.
        val seen = HashSet<Pair<String, Long>>()
        programs.forEach { program ->
            if (seen.add(program.channelId to program.start)) {
                deduplicated += program
            }
        }
        // Sorted by channel id, then by start, so each channel's programmes are grouped together
        // in time order.
        deduplicated.sortWith(compareBy({ it.channelId }, { it.start }))

        return EpgData(channels, deduplicated)
    }

    /**
     * Any failure gives null through runCatching, including null input, an unsupported length, an
     * invalid date or a bad offset.
     */
    fun parseXmltvTime(raw: String?): Long? {
        return runCatching {
            val trimmed = raw!!.trim()
            val tokens = trimmed.split(Regex("\\s+"))
            val main = tokens[0]
            // Shorter timestamps are completed with zeros to the full yyyyMMddHHmmss form
            val padded = main.padEnd(14, '0')
            val supportedLengths = listOf(8, 10, 12, 14)
            // The length is checked before padding, so any length other than 8, 10, 12 or 14
            // characters throws.
            require(main.length in supportedLengths)
            // The STRICT style together with uuuu rejects impossible values such as month 13 or
            // hour 24.
            val dateTime = LocalDateTime.parse(
                padded,
                DateTimeFormatter.ofPattern("uuuuMMddHHmmss").withResolverStyle(ResolverStyle.STRICT)
            )
            val zoneToken = tokens.getOrNull(1)
            // A missing zone means UTC, and ZoneOffset.of accepts forms such as +0100 or +01:00.
            // For example, 01:00 on the epoch day with +0100 gives 0.
            val offset = when {
                zoneToken == null -> ZoneOffset.UTC
                zoneToken == "Z" -> ZoneOffset.UTC
                else -> ZoneOffset.of(zoneToken)
            }
            dateTime.toInstant(offset).toEpochMilli()
        }.getOrNull()
    }
}
