package app.logging

import org.xml.sax.SAXParseException
import org.xml.sax.helpers.DefaultHandler

/**
 * Rethrows recoverable and fatal parse errors so that parsing stops on them.
 */
class ThrowingErrorHandler : DefaultHandler() {
    /**
     * DefaultHandler ignores recoverable errors. Throwing here makes validation errors abort
     * parsing too.
     */
    @Throws(SAXParseException::class)
    override fun error(error: SAXParseException) {
        throw error
    }

    @Throws(SAXParseException::class)
    override fun fatalError(error: SAXParseException) {
        throw error
    }
}
