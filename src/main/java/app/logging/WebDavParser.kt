/*
 * Turns a WebDAV multistatus XML body into the entries of the requested directory. A
 * namespace-aware SAX pass first checks that the body is well-formed, and only then is it read
 * into a jsoup tree. Each response href is resolved through ResourceUrls. The response is then
 * sorted into the directory itself, a failed or outside entry, or a child, and children are keyed
 * by logical path. Skip reasons are tallied and logged through the RequestLogger along with the
 * totals.
 */
package app.logging

import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.xml.parsers.SAXParserFactory
import okhttp3.HttpUrl
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import org.xml.sax.InputSource
import org.xml.sax.helpers.DefaultHandler

/** Parses a WebDAV `multistatus` response with jsoup XML parsing. */
class WebDavParser(
    private val urls: ResourceUrls,
    private val diagnostic: RequestLogger,
) {
    @Throws(DiagnosticIOException::class)
    fun parseMultistatus(body: String, logicalPath: String, requestUrl: HttpUrl): List<WebdavFile> {
        // Only a declaration at the very first character is refused, before either parser runs.
        if (body.startsWith("<!DOCTYPE")) throw DiagnosticIOException("Unsupported WebDAV XML declaration", "xml_doctype")
        try {
            val factory = SAXParserFactory.newInstance().apply {
                isNamespaceAware = true
            }
            factory.newSAXParser().xmlReader.apply {
                contentHandler = DefaultHandler()
                errorHandler = ThrowingErrorHandler()
                entityResolver = EmptyEntityResolver()
            }.parse(InputSource(StringReader(body)))
        } catch (e: Exception) {
            // Any exception from the SAX pass becomes invalid_xml, and the original cause is not
            // attached.
            throw DiagnosticIOException("Invalid WebDAV XML response", "invalid_xml")
        }
        val document = Parser.xmlParser().parseInput(body, "")
        // The SAX pass only validates; all lookups below use this jsoup tree, whose root element
        // must match multistatus.
        val multistatus = document.children()
            .firstOrNull {
                it.nameIs("multistatus", WebDavNamespace)
            }
            ?: throw DiagnosticIOException(
                "Server did not return a WebDAV directory response",
                "not_multistatus",
            )
        val responses = multistatus.children()
            .filter {
                it.nameIs("response", WebDavNamespace)
            }
        // If a later response has the same logical path, it replaces the value but keeps the first
        // insertion position.
        val files = LinkedHashMap<String, WebdavFile>()
        val skippedCounts = LinkedHashMap<String, Int>()
        // These are decoded segments without trailing empty ones, so /dav/docs and /dav/docs/
        // compare equal; only their count and equality are used.
        val requestSegments = lastNonEmptyPrefix(requestUrl.pathSegments)

        for (response in responses) {
            val href = response.firstChild(
                "href",
                WebDavNamespace,
            )?.text()?.takeIf {
                it.isNotBlank()
            }
            if (href == null) {
                increment(skippedCounts, "missingHref")
                continue
            }
            val responseUrl = try {
                // The trailing slash makes href a.txt resolve to /dav/docs/a.txt, not /dav/a.txt;
                // invalid or foreign hrefs are counted, not fatal.
                urls.resolveHref(requestUrl.withTrailingSlash(), href)
            } catch (e: DiagnosticIOException) {
                increment(skippedCounts, "invalidOrForeignHref")
                continue
            }
            val responseSegments = lastNonEmptyPrefix(responseUrl.pathSegments)
            val isSelf = responseSegments == requestSegments
            val statusCode = response.firstChild(
                "status",
                WebDavNamespace,
            )?.text()?.parseStatusCode()
            val propstats = response.children()
                .filter { it.nameIs("propstat", WebDavNamespace) }
            // Keeps the prop elements of propstats whose status is 2xx or missing, so a 404
            // propstat for unsupported properties does not hide the 200 one.
            val propertyContainers = propstats.filter { propstat ->
                val propertyStatus = propstat.firstChild("status", WebDavNamespace)
                    ?.text()?.parseStatusCode()
                propertyStatus == null || propertyStatus in 200..299
            }.mapNotNull {
                it.firstChild("prop", WebDavNamespace)
            }
            // Because && binds tighter than ||, this skips the entry when a response status is
            // present and not 2xx, or when no usable prop element remains.
            if (statusCode != null && statusCode !in 200..299 ||
                propertyContainers.isEmpty()
            ) {
                // A failure on the directory itself is fatal; the message carries the response
                // status, else the first propstat status, such as HTTP 403.
                if (isSelf) {
                    val propertyStatusCodes = propstats.mapNotNull { propstat ->
                        propstat.firstChild("status", WebDavNamespace)
                            ?.text()?.parseStatusCode()
                    }
                    val propertyStatuses = propertyStatusCodes.joinToString(",")
                    diagnostic(
                        "selfFailure responseStatus=$statusCode " +
                            "propertyStatuses=$propertyStatuses",
                    )
                    val responseStatus = statusCode ?: propertyStatusCodes.firstOrNull()
                    throw DiagnosticIOException(
                        "WebDAV directory properties are unavailable" +
                            (responseStatus?.let { ": HTTP $it" } ?: ""),
                        "self_properties",
                    )
                }
                increment(skippedCounts, "failedProperties")
                continue
            }
            // A successful self entry is counted, and that count later suppresses
            // no_matching_resources for an empty directory.
            if (isSelf) {
                increment(skippedCounts, "self")
                continue
            }
            // Entries must be strictly deeper than the request and share its prefix, so deeper
            // descendants pass as well as direct children.
            if (responseSegments.size <= requestSegments.size ||
                responseSegments.take(requestSegments.size) != requestSegments
            ) {
                increment(skippedCounts, "outsideDirectory")
                continue
            }
            // A non-blank displayname wins; otherwise the decoded last path segment is used.
            val name = findPropertyText(propertyContainers, "displayname")
                ?: responseSegments.lastOrNull().orEmpty()
            if (name.isEmpty()) {
                increment(skippedCounts, "missingName")
                continue
            }
            val encodedSegments = lastNonEmptyPrefix(responseUrl.encodedPathSegments)
            // Encoded segments keep escapes: request /dav/docs/, href /dav/docs/a%20b/ and
            // logicalPath /docs/ give /docs/a%20b.
            val relativePath = encodedSegments
                .drop(requestSegments.size)
                .joinToString("/")
            val normalizedLogicalPath =
                logicalPath.trimEnd('/') + "/" + relativePath
            // A resource counts as a directory if any usable prop has a resourcetype containing
            // collection.
            val isDirectory = propertyContainers.any { properties ->
                properties.firstChild("resourcetype", WebDavNamespace)
                    ?.firstChild("collection", WebDavNamespace) != null
            }
            files[normalizedLogicalPath] = WebdavFile(
                name = name,
                path = normalizedLogicalPath,
                href = responseUrl.toString(),
                isDirectory = isDirectory,
                size = if (isDirectory) {
                    null
                } else {
                    // A non-numeric length becomes null instead of failing.
                    findPropertyText(propertyContainers, "getcontentlength")?.toLongOrNull()
                },
                creationDate = findPropertyText(propertyContainers, "creationdate")?.parseDate(),
                modificationDate = findPropertyText(propertyContainers, "getlastmodified")?.parseDate(),
                contentType = findPropertyText(propertyContainers, "getcontenttype"),
            )
        }

        // Sorted by count descending, then by name, so self:1 and failedProperties:2 log as
        // failedProperties:2,self:1.
        val skippedSummary = skippedCounts.entries.sortedWith(
            compareByDescending<MutableMap.MutableEntry<String, Int>> {
                it.value
            }.thenBy {
                it.key
            },
        ).joinToString(",") { "${it.key}:${it.value}" }
        diagnostic(
            "parse responses=${responses.size} files=${files.size} " +
                "directories=${files.values.count { it.isDirectory }} " +
                "skipped=$skippedSummary",
        )
        // An empty multistatus, or one holding only the self entry, returns an empty list;
        // responses that were all skipped for other reasons raise an error.
        if (responses.isNotEmpty() && files.isEmpty() &&
            skippedCounts.getOrDefault("self", 0) == 0
        ) {
            throw DiagnosticIOException(
                "WebDAV response contains no matching directory resources",
                "no_matching_resources",
            )
        }
        return files.values.toList()

    }

    /**
     * Drops trailing empty segments, so [a, b, empty] becomes [a, b], and the root path's single
     * empty segment gives an empty list.
     */
    private fun lastNonEmptyPrefix(segments: List<String>): List<String> {
        val lastRealIndex = segments.indexOfLast { it.isNotEmpty() }
        return if (lastRealIndex < 0) emptyList() else segments.take(lastRealIndex + 1)
    }

    private fun Element.firstChild(localName: String, namespace: String): Element? =
        children().firstOrNull {
            it.nameIs(localName, namespace)
        }

    /**
     * Tries each pattern in order with the US locale in UTC; the first successful parse wins, and
     * failures are swallowed, so an unknown format gives null.
     */
    private fun String?.parseDate(): Date? {
        if (this.isNullOrBlank()) return null
        return listOf(
            "",
            "",
            "",
            "",
        ).firstNotNullOfOrNull {
            runCatching {
                SimpleDateFormat(it, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.parse(this)
            }.getOrNull()
        }
    }

    // Matches the local name; the namespace is checked against the nearest declaration on the element or its ancestors.
    private fun Element.nameIs(localName: String, namespace: String): Boolean {
        if (!tagName().substringAfter(':').equals(localName, ignoreCase = true)) return false
        val prefix = tagName().substringBefore(':')
        val namespaceAttribute = if (prefix.isEmpty()) "" else "" + prefix
        var node: Element? = this
        while (node != null) {
            if (node.hasAttr(namespaceAttribute)) return node.attr(namespaceAttribute) == namespace
            node = node.parent()
        }
        // With no declaration on the element or any ancestor, the local-name match alone is
        // accepted.
        return true
    }

    /**
     * The first usable prop with non-blank text wins, in propstat order.
     */
    private fun findPropertyText(propertyContainers: List<Element>, propertyName: String): String? =
        propertyContainers.firstNotNullOfOrNull {
            it.firstChild(propertyName, WebDavNamespace)?.text()?.takeIf { value ->
                value.isNotBlank()
            }
        }

    private fun increment(counts: MutableMap<String, Int>, key: String) {
        counts[key] = (counts[key] ?: 0) + 1
    }

    /**
     * Returns capture group 1 of the first match in the trimmed text as an Int, or null when
     * nothing matches or the group is not numeric.
     */
    private fun String.parseStatusCode(): Int? =
        Regex("").find(trim())?.groupValues?.get(1)?.toIntOrNull()

    private companion object {
        private const val WebDavNamespace = ""
    }
}
