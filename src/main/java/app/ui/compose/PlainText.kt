@file:JvmName("PlainTextKt")

package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * material3 Text with all its defaults, under a name Java callers can use (Text's own JVM name
 * carries a value-class mangle that Java cannot spell).
 */
@Composable
fun PlainText(text: String) {
    Text(text)
}
