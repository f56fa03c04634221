package home

import app.analytics.StringResources
import com.melrelio.app.R

class ErrorMessageFormatter : (Exception) -> Any {
    // Formats the string resource with the exception's message
    override fun invoke(exception: Exception): Any =
        StringResources.getString(R.string.subtitle_secondary_size_title, *arrayOf(exception.message))
}
