/*
 * Checks PlaylistParser's XMLTV reading: parseEpg on a small guide document and parseXmltvTime on
 * single time strings, both giving times in epoch milliseconds.
 */
package app.data.store

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlaylistParserTest {

    @Test
    fun parseEpgKeepsValidProgrammesSortedAndDeduplicated() {
        val xml = """
            <?xml version="1.0" encoding="UTF-8"?>
            <!DOCTYPE tv SYSTEM "xmltv.dtd">
            <tv>
              <channel id="b.news"><display-name>News</display-name><display-name> </display-name><icon src="http://127.0.0.1/n.png"/></channel>
              <channel id=""><display-name>No id</display-name></channel>
              <programme channel="b.news" start="20260101100000 +0100" stop="20260101110000 +0100">
                <title>Late</title><title>Second title</title><desc>Evening</desc><category>News</category>
              </programme>
              <programme channel="b.news" start="20260101080000 +0100" stop="20260101090000 +0100"><title>Early</title></programme>
              <programme channel="b.news" start="20260101080000 +0100" stop="20260101093000 +0100"><title>Duplicate start</title></programme>
              <programme channel="a.film" start="20260101120000" stop="20260101120000"><title>Zero length</title></programme>
              <programme channel="a.film" start="20260101120000" stop="2026010113"><title> </title></programme>
              <programme channel="a.film" start="2026010112" stop="2026010113"><title>Film</title><icon src="ignored"/></programme>
            </tv>
        """.trimIndent()

        // Expected: only the channel with a non-empty id, keeping its one non-blank name;
        // programmes of zero length or with a blank title dropped; of the two with the same
        // channel and start only Early kept; the rest ordered by channel id, then start, so
        // a.film's Film comes before b.news's earlier Early.
        val data = PlaylistParser.parseEpg(xml.byteInputStream())

        assertEquals(listOf(EpgChannel(id = "b.news", icon = "http://127.0.0.1/n.png", names = listOf("News"))), data.channels)
        assertEquals(listOf("Film", "Early", "Late"), data.programs.map { it.title })
        val late = data.programs.last()
        assertEquals("Evening", late.description)
        assertEquals("News", late.category)
        // 10:00 at +0100 is 09:00 UTC, which is 1767225600000 (midnight UTC, as asserted below)
        // plus 32,400,000 ms.
        assertEquals(1767258000000L, late.start)
    }

    @Test
    fun parseXmltvTimeReadsZonesAndShortFormsAndRejectsBadValues() {
        assertEquals(1767225600000L, PlaylistParser.parseXmltvTime("20260101000000"))
        assertEquals(1767225600000L, PlaylistParser.parseXmltvTime("20260101 Z"))
        // 01:00 at +01:00 is midnight UTC, so the colon offset form gives the same value as the
        // two lines above.
        assertEquals(1767225600000L, PlaylistParser.parseXmltvTime("202601010100 +01:00"))
        assertNull(PlaylistParser.parseXmltvTime("2026010"))
        // Eight digits of the right length still give null when the day is past the month's end,
        // just as the seven-digit string does.
        assertNull(PlaylistParser.parseXmltvTime("20260230000000"))
        assertNull(PlaylistParser.parseXmltvTime(null))
    }
}
