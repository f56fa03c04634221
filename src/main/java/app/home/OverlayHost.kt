package app.home

import androidx.compose.runtime.Composable

/** Hosts the TV home's header: while an overlay is shown over the home content, the header steps aside. */
@Composable
fun OverlayHost(overlayShown: Boolean, content: @Composable () -> Unit) {
    if (!overlayShown) content()
}
