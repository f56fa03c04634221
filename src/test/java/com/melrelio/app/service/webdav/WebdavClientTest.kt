package com.melrelio.app.service.webdav

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Http

// The listing rule for servers that write live properties under their own prefix, as Apache's
// mod_dav does (lp1:), under a base path: folders are folders, sizes are read, the folder itself is left out.
@RunWith(RobolectricTestRunner::class)
class WebdavClientTest {

    @Test
    fun readsPrefixedPropertiesUnderABasePath() {
        fun entry(href: String, props: String) =
            "<D:response xmlns:lp1=\"DAV:\"><D:href>$href</D:href><D:propstat><D:prop>$props</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>"
        val apache = Http().route("PROPFIND /dav{path*}") {
            Http.bytes(207, "text/xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><D:multistatus xmlns:D=\"DAV:\">" +
                entry("/dav/", "<lp1:resourcetype><D:collection/></lp1:resourcetype>") +
                entry("/dav/Movies/", "<lp1:resourcetype><D:collection/></lp1:resourcetype>") +
                entry("/dav/clip.mp4", "<lp1:resourcetype/><lp1:getcontentlength>6032</lp1:getcontentlength>") +
                "</D:multistatus>").toByteArray())
        }
        apache.use {
            it.start(0)
            val client = WebdavClient(WebdavConnectConfig("http", "127.0.0.1", it.port().toString(), "u", "p", "/dav"))
            val files = runBlocking { client.listFiles("/") }
            assertEquals(listOf("Movies" to true, "clip.mp4" to false), files.map { f -> f.name to f.isDirectory })
            assertEquals(listOf(null, 6032L), files.map { f -> f.size })
            assertEquals(listOf("/Movies/", "/clip.mp4"), files.map { f -> f.path })
        }
    }
}
