/*
 * Draws a badge for a server card's source type and keeps the layer block in the composer's
 * remembered slot. The body runs only when the changed flags and the composer call for it, and
 * otherwise skips to the group end. Its structure matches ToggleGraphicsLayer, but the block is a
 * CollectionTag and the appearance is read through getAppearance.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body drawing the source-type badge, with a graphics layer built from offline.
 */
public final class GraphicsLayerLabel implements Function2 {

    public final MediaServerCardState source;
    public final AppColors colors;
    public final boolean offline;

    public GraphicsLayerLabel(MediaServerCardState serverCardState, AppColors appColors, boolean offline) {
        this.source = serverCardState;
        this.colors = appColors;
        this.offline = offline;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        int changedFlags = (Integer) changed;
        // For example, changed 2 gives false as the first argument, so the composer may skip,
        // while changed 1 gives true and forces the body to run.
        if (composerImpl.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            String sourceType = this.source.getSourceType();
            float f = 40;
            Modifier.Companion companion = Modifier.Companion;
            boolean offline = this.offline;
            // This must run on every pass through the body so the composer's slot for offline
            // stays aligned.
            boolean offlineChanged = composerImpl.changed(offline);
            // The remembered slot is read by position, so this read must come at the same point in
            // each composition.
            Object rememberedValue = composerImpl.rememberedValue();
            // The layer block is rebuilt only when offline changes or nothing is remembered yet,
            // so other recompositions reuse the same instance.
            if (offlineChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CollectionTag(offline);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // The badge gets the source type, the appearance, a fixed size of 40, the colors, the
            // layer modifier and offline again.
            BadgeComposables.INSTANCE.Badge(sourceType, this.source.getAppearance(), f, this.colors, GraphicsLayerModifierKt.graphicsLayer(companion, (Function1) rememberedValue), offline, composerImpl, 384, 0);
        } else {
            // A skipped body keeps the badge drawn by the last run.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
