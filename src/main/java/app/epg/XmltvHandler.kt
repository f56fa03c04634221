/*
 * Acts as a SAX handler that parses XMLTV into caller-owned lists. startElement clears the text
 * buffer and opens channel or programme state, and characters collects text. endElement reads the
 * trimmed text and adds an EpgChannel or EpgProgram when a closing tag completes a valid record.
 * The current* fields carry state between these callbacks, so events must arrive in document order
 * from a single parse.
 */
package app.epg

import app.data.store.EpgChannel
import java.io.StringReader
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.helpers.DefaultHandler

class XmltvHandler(
    private val channels: MutableList<EpgChannel>,
    private val programmes: MutableList<EpgProgram>
) : DefaultHandler() {

    /**
     * Replaced at every start and end tag, so it holds only the text since the last tag. Text that
     * comes before a nested child element is lost.
     */
    private var stringBuilder = StringBuilder()
    private var currentChannelId: String? = null
    private var currentChannelIconSrc: String? = null
    private var currentChannelNames = mutableListOf<String>()
    private var currentProgrammeChannelId: String? = null
    private var currentProgrammeStart: Long? = null
    private var currentProgrammeStop: Long? = null
    private var currentTitle: String = ""
    private var currentDesc: String = ""
    private var currentCategory: String = ""

    override fun startElement(
        uri: String?,
        localName: String?,
        qName: String,
        attributes: Attributes
    ) {
        stringBuilder = StringBuilder()

        when (qName) {
            "channel" -> {
                currentChannelId = attributes.getValue("id")
                currentChannelNames = mutableListOf()
                currentChannelIconSrc = null
            }
            "icon" -> {
                // An icon counts only inside a channel that has an id attribute. Other icon
                // elements are ignored.
                if (currentChannelId != null) {
                    currentChannelIconSrc = attributes.getValue("src")
                }
            }
            "programme" -> {
                currentProgrammeChannelId = attributes.getValue("channel")
                currentProgrammeStart = parseTimestamp(attributes.getValue("start"))
                currentProgrammeStop = parseTimestamp(attributes.getValue("stop"))
                currentTitle = ""
                currentDesc = ""
                currentCategory = ""
            }
        }
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        stringBuilder.append(ch, start, length)
    }

    override fun endElement(uri: String?, localName: String?, qName: String) {
        val content = stringBuilder.toString().trim()
        stringBuilder = StringBuilder()

        when (qName) {
            "display-name" -> {
                if (currentChannelId != null && content.isNotEmpty()) {
                    currentChannelNames.add(content)
                }
            }
            "channel" -> {
                // A channel with a missing or blank id is dropped, together with its collected
                // names and icon.
                if (!currentChannelId.isNullOrBlank()) {
                    channels.add(
                        EpgChannel(
                            id = currentChannelId!!,
                            icon = currentChannelIconSrc,
                            names = currentChannelNames.toList()
                        )
                    )
                }
                currentChannelId = null
            }
            "title" -> {
                // Only the first title, desc and category in a programme are kept. These fields
                // are cleared again at the next programme start.
                if (currentTitle.isEmpty()) {
                    currentTitle = content
                }
            }
            "desc" -> {
                if (currentDesc.isEmpty()) {
                    currentDesc = content
                }
            }
            "category" -> {
                if (currentCategory.isEmpty()) {
                    currentCategory = content
                }
            }
            "programme" -> {
                val chId = currentProgrammeChannelId
                val start = currentProgrammeStart
                val stop = currentProgrammeStop
                // A programme is added only with a non-blank channel and title, both times
                // present, and stop strictly after start. Equal start and stop values drop it.
                if (!chId.isNullOrBlank() && currentTitle.isNotBlank() &&
                    start != null && stop != null && stop > start
                ) {
                    programmes.add(
                        EpgProgram(
                            channelId = chId,
                            title = currentTitle,
                            start = start,
                            end = stop,
                            description = currentDesc,
                            category = currentCategory
                        )
                    )
                }
                currentProgrammeChannelId = null
            }
        }
    }

    // External entities are never resolved
    override fun resolveEntity(publicId: String?, systemId: String?): InputSource {
        // Each entity request gets an empty source, so entity references expand to no text and no
        // outside resource is read.
        return InputSource(StringReader(""))
    }
}
