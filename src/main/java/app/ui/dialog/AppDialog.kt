/*
 * Builds the app's standard modal panel: a Compose Dialog window holding a fixed-width, rounded,
 * padded column whose first child is the title and whose remaining children come from the caller's
 * content lambda.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import com.melrelio.app.R

/**
 * A titled dialog panel [width] dp wide; back or a touch outside calls [onDismiss]. The content
 * is laid out in a centred column below the title.
 */
@Composable
fun AppDialog(title: String, onDismiss: () -> Unit, width: Int, content: @Composable ColumnScope.() -> Unit) {
    // Back and outside touches only call onDismiss; the dialog stays on screen until the caller
    // stops composing it, typically by clearing its own shown flag inside that callback.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(width.dp)
                .background(colorResource(R.color.surface_container), RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = title, color = colorResource(R.color.accent_graphite), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            // The caller's content runs in the column's ColumnScope, so its children get the same
            // 16 dp spacing and horizontal centring as the title.
            content()
        }
    }
}
