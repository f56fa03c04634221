/*
 * Collects XMLTV channels and programmes from SAX callbacks into the two lists the caller passes
 * in. Start tags reset the state for each element, character callbacks gather text, and end tags
 * turn that text into display names, titles, descriptions and categories. A channel or programme
 * is added only when its closing tag arrives and its fields pass the checks. State carries over
 * between callbacks, so one instance serves one sequential parse.
 */
package app.data.store

import java.io.StringReader
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.helpers.DefaultHandler

internal class EpgXmlHandler(
    private val channels: MutableList<EpgChannel>,
    private val programs: MutableList<EpgProgram>
) : DefaultHandler() {
    /**
     * Cleared at every start and end tag, so at a closing tag it holds only the text read since
     * the last tag.
     */
    private var textBuffer = StringBuilder()
    /**
     * Non-null only between a channel's start and end tags, and it controls whether icon and
     * display-name data is captured.
     */
    private var currentChannelId: String? = null
    private var displayNames = mutableListOf<String>()
    private var currentIconUrl: String? = null

    private var currentProgrammeChannel: String? = null
    /**
     * Null when the attribute is missing or cannot be parsed, and either null drops the programme.
     */
    private var currentStart: Long? = null
    private var currentStop: Long? = null
    private var currentTitle: String = ""
    private var currentDescription: String = ""
    private var currentCategory: String = ""

    override fun startElement(uri: String?, localName: String?, qName: String, attributes: Attributes) {
        textBuffer = StringBuilder()
        when (qName) {
            "channel" -> {
                currentChannelId = attributes.getValue("id")
                displayNames = mutableListOf()
                currentIconUrl = null
            }
            "icon" -> {
                // Icon tags outside a channel, such as inside a programme, are ignored.
                if (currentChannelId != null) {
                    currentIconUrl = attributes.getValue("src")
                }
            }
            "programme" -> {
                currentProgrammeChannel = attributes.getValue("channel")
                // Uses PlaylistParser.parseXmltvTime, which returns null instead of throwing on
                // bad input.
                currentStart = PlaylistParser.parseXmltvTime(attributes.getValue("start"))
                currentStop = PlaylistParser.parseXmltvTime(attributes.getValue("stop"))
                currentTitle = ""
                currentDescription = ""
                currentCategory = ""
            }
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        // SAX may split one element's text into several chunks, so each chunk is appended.
        textBuffer.appendRange(ch, start, start + length)
    }

    override fun endElement(uri: String?, localName: String?, qName: String) {
        val text = textBuffer.toString().trim()
        when (qName) {
            "display-name" -> {
                if (currentChannelId != null && text.isNotEmpty()) {
                    displayNames.add(text)
                }
            }
            "channel" -> {
                // A channel with a missing or blank id is dropped, but the id is still reset
                // below.
                if (!currentChannelId.isNullOrBlank()) {
                    channels.add(
                        EpgChannel(
                            id = currentChannelId!!,
                            icon = currentIconUrl,
                            names = displayNames.toList()
                        )
                    )
                }
                currentChannelId = null
            }
            "title" -> {
                // Only the first title, desc or category inside a programme is kept, and later
                // ones are ignored.
                if (currentTitle.isEmpty()) currentTitle = text
            }
            "desc" -> {
                if (currentDescription.isEmpty()) currentDescription = text
            }
            "category" -> {
                if (currentCategory.isEmpty()) currentCategory = text
            }
            "programme" -> {
                val ch = currentProgrammeChannel
                val s = currentStart
                val e = currentStop
                // A programme needs a channel, a non-blank title and a stop strictly after its
                // start, so a stop equal to the start drops it.
                if (!ch.isNullOrBlank() && currentTitle.isNotBlank() && s != null && e != null && e > s) {
                    programs.add(
                        EpgProgram(
                            channelId = ch,
                            title = currentTitle,
                            start = s,
                            end = e,
                            description = currentDescription,
                            category = currentCategory
                        )
                    )
                }
                // Start and stop are not cleared here because the next programme start tag
                // overwrites them.
                currentProgrammeChannel = null
            }
        }
        // Clearing after each end tag keeps a child's text out of the parent's trailing text.
        textBuffer = StringBuilder()
    }

    override fun resolveEntity(publicId: String?, systemId: String?): InputSource {
        // Prevent external DTD fetch over the network; harden against XXE
        return InputSource(StringReader(""))
    }
}
