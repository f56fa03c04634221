/*
 * Builds a text field's context menu. invoke receives the menu builder scope and an Android
 * Context. It reads the manager's editability, transformed text and latest selection, then passes
 * them to the platform menu helper along with the manager's selection behaviors and an e_2
 * callback built from the manager, the captured coroutine scope and the Context. The manager and
 * scope are fixed at construction, so one instance serves one text field.
 */
package app.data.detail;

import app.compose.ValueBoxes;

import android.content.Context;

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.e_2;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.OffsetMapping;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ContextMenuBuilder implements Function2 {
    public final TextFieldSelectionManager selectionManager;
    public final CoroutineScope scope;

    public ContextMenuBuilder(TextFieldSelectionManager selectionManager, CoroutineScope scope) {
        this.selectionManager = selectionManager;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object builderScope, Object contextObject) {
        TextContextMenuBuilderScope menuScope = (TextContextMenuBuilderScope) builderScope;
        Context context = (Context) contextObject;
        TextFieldSelectionManager manager = this.selectionManager;
        boolean editable = manager.getEditable();
        AnnotatedString annotatedText = manager.getTransformedText$foundation_release();
        // Stays null when the manager has no latest selection, and the platform helper then gets
        // no range.
        TextRange selectionRange = null;
        String plainText = annotatedText != null ? annotatedText.getText() : null;
        TextRange latestSelection = manager.getLatestSelection_MzsxiRA$foundation_release();
        if (latestSelection != null) {
            // The unboxed range packs the start in the high 32 bits and the end in the low 32
            // bits. For a packed value of 0x0000000300000007 the original offsets are 3 and 7, and
            // each is then mapped into transformed-text coordinates so it lines up with plainText.
            long packedRange = ValueBoxes.unboxTextRange(latestSelection);
            OffsetMapping offsetMapping = manager.getOffsetMapping$foundation_release();
            int start = offsetMapping.originalToTransformed((int) (packedRange >> 32));
            int end = offsetMapping.originalToTransformed((int) (packedRange & 0xFFFFFFFFL));
            selectionRange = (TextRange) ValueBoxes.boxTextRange(TextRangeKt.TextRange(start, end));
        }
        PlatformSelectionBehaviors_androidKt.addPlatformTextContextMenuItems_71BSaZU(menuScope, context, editable, plainText, selectionRange, manager.getPlatformSelectionBehaviors$foundation_release(), new e_2(manager, this.scope, context));
        return Unit.INSTANCE;
    }
}
