package com.melrelio.app.ui.iptv

import app.backdrop.TabItem
import standin.Http
import testing.AppHarness
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// What the IPTV tests share: a playlist, a guide and streams served on 127.0.0.1, and the route a new user
// takes to the channel list (MainActivity -> Settings -> Live TV) and through the add sheet.
class IptvFixture : AutoCloseable {
    // every stream is a file the stand-in engine plays (testing.TestMedia)
    private val stream = java.nio.file.Files.createTempFile("stream", ".wav").also {
        it.toFile().deleteOnExit()
        java.nio.file.Files.write(it, testing.TestMedia.wav(600))
    }

    /** Streams the playlist lists; a test may add or drop one before a refresh. */
    val channels = mutableListOf("News Local|News|ch1.ts", "Movie One|Movies|ch2.ts", "Dead Channel|News|missing.ts")
    val http = Http()
        .route("GET /iptv/list.m3u") { Http.text(200, playlist()) }
        .route("GET /iptv/epg.xml") { Http.bytes(200, "application/xml", guide().toByteArray()) }
        .route("GET /iptv/{name}") { r -> if (r.param("name") == "missing.ts") null else Http.file(r, stream, "application/octet-stream") }
    val port = http.start(0)
    val playlistUrl = "http://127.0.0.1:$port/iptv/list.m3u"
    val guideUrl = "http://127.0.0.1:$port/iptv/epg.xml"

    private fun playlist() = buildString {
        appendLine("#EXTM3U")
        channels.forEach { line ->
            val (name, group, file) = line.split('|')
            appendLine("#EXTINF:-1 tvg-id=\"${file.substringBefore('.')}\" group-title=\"$group\",$name")
            appendLine(file)
        }
    }

    // One programme an hour for each channel, from an hour ago, so "now" always has one.
    private fun guide(): String {
        val format = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")
        val start = ZonedDateTime.now(ZoneOffset.UTC).withMinute(0).withSecond(0).withNano(0).minusHours(1)
        return buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><tv>")
            listOf("ch1", "ch2").forEach { append("<channel id=\"$it\"><display-name>$it</display-name></channel>") }
            for (hour in 0 until 4) listOf("ch1", "ch2").forEach { id ->
                val from = start.plusHours(hour.toLong())
                append("<programme start=\"${format.format(from)}\" stop=\"${format.format(from.plusHours(1))}\" channel=\"$id\">")
                append("<title>$id hour $hour</title></programme>")
            }
            append("</tv>")
        }
    }

    /** MainActivity -> Settings tab -> "Live TV": the channel list. */
    fun openChannelList(): IptvActivity {
        val main = AppHarness.startMain().get()
        main.showTab(TabItem.SETTINGS)
        AppHarness.settle()
        AppHarness.click("Live TV")
        return AppHarness.follow<IptvActivity>(main).get()
    }

    /** Fills the add sheet as a user types it and submits; waits until the sheet closes. */
    fun submit(sheet: IptvEditActivity, name: String, check: Boolean) {
        sheet.name.setText(name)
        sheet.url.setText(playlistUrl)
        sheet.epg.setText(guideUrl)
        sheet.check.isChecked = check
        sheet.submit.performClick()
        AppHarness.awaitUntil("the sheet to close", 20_000) { sheet.isFinishing }
    }

    /** From an empty channel list: "Add a source", then the sheet, submitted. */
    fun addSource(list: IptvActivity, name: String = "Local IPTV", check: Boolean = false) {
        AppHarness.click("Add a source")
        submit(AppHarness.follow<IptvEditActivity>(list).get(), name, check)
        AppHarness.awaitText("channels")
    }

    override fun close() = http.close()
}
