package home

import app.analytics.StringResources

class ErrorMessageFormatter : (Exception) -> Any {
    // Formats the string resource with the exception's message
    override fun invoke(exception: Exception): Any =
        StringResources.getString(2131887610, *arrayOf(exception.message))
}
