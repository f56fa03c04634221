package app.mediasource.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

/**
 * A TV settings page: the optional title and the header on the left, the rows built by [content]
 * in a focusable list on the right.
 */
@Composable
fun SettingsScaffold(
    title: String?,
    header: @Composable () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    Row(
        Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(48.dp),
    ) {
        Column(Modifier.weight(0.4f), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            title?.let { Text(it, fontSize = 24.sp, fontWeight = FontWeight.SemiBold) }
            header()
        }
        LazyColumn(Modifier.weight(0.6f), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
    }
}
