/*
 * Runnable that measures text off the main thread to warm layout caches, inside a trace section
 * and an isolated nested snapshot. It takes a nested mutable snapshot of the current one and makes
 * it current. It then resolves the style for the layout direction, builds paragraph intrinsics and
 * reads the maximum intrinsic width. Finally it restores the previous snapshot, applies and checks
 * the nested one, and disposes it. The measured width is discarded.
 */
package app.textfield.internal;

import android.os.Trace;

import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.MultiParagraphIntrinsics;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.TextStyleKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TextMeasureTask implements Runnable {
    public final TextStyle textStyle;
    public final LayoutDirection layoutDirection;
    public final List placeholders;
    public final AnnotatedString annotatedText;
    public final Density density;
    public final FontFamily.Resolver fontFamilyResolver;

    public TextMeasureTask(TextStyle textStyle, LayoutDirection layoutDirection, List placeholders, AnnotatedString annotatedText, Density density, FontFamily.Resolver fontFamilyResolver) {
        this.textStyle = textStyle;
        this.layoutDirection = layoutDirection;
        this.placeholders = placeholders;
        this.annotatedText = annotatedText;
        this.density = density;
        this.fontFamilyResolver = fontFamilyResolver;
    }

    @Override
    public final void run() {
        TextStyle textStyle = this.textStyle;
        LayoutDirection layoutDirection = this.layoutDirection;
        AnnotatedString annotatedText = this.annotatedText;
        Density density = this.density;
        FontFamily.Resolver fontFamilyResolver = this.fontFamilyResolver;
        // Paired with endSection in the outer finally, so the trace section stays balanced even
        // when measurement throws.
        Trace.beginSection("BackgroundTextMeasurement");
        try {
            Snapshot currentSnapshot = SnapshotKt.currentSnapshot();
            MutableSnapshot mutableSnapshot = currentSnapshot instanceof MutableSnapshot ? (MutableSnapshot) currentSnapshot : null;
            // Fails when the current snapshot is read-only or when taking a nested mutable
            // snapshot returns null.
            if (mutableSnapshot == null || (mutableSnapshot = mutableSnapshot.takeNestedMutableSnapshot(null, null)) == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
            }
            try {
                // makeCurrent returns the snapshot that was current before, which the finally
                // below restores. Without that restore, the thread would keep the nested snapshot
                // as current.
                Snapshot current = mutableSnapshot.makeCurrent();
                try {
                    TextStyle resolveDefaults = TextStyleKt.resolveDefaults(textStyle, layoutDirection);
                    List list = this.placeholders;
                    // A null placeholder list is replaced with an empty list, because the
                    // intrinsics constructor takes a list.
                    if (list == null) {
                        list = CollectionsKt.emptyList();
                    }
                    // measuring warms the paragraph caches off the main thread
                    new MultiParagraphIntrinsics(annotatedText, resolveDefaults, list, density, fontFamilyResolver).getMaxIntrinsicWidth();
                } finally {
                    Snapshot.restoreCurrent(current);
                }
            } catch (Throwable t) {
                // On any failure the nested snapshot is disposed before the rethrow, and apply is
                // never attempted.
                mutableSnapshot.dispose();
                throw t;
            }
            // apply merges the snapshot's changes into its parent, and check throws if the apply
            // failed. Dispose runs only after a successful check.
            mutableSnapshot.apply().check();
            mutableSnapshot.dispose();
        } finally {
            Trace.endSection();
        }
    }
}
