/*
 * A two-argument function whose kind picks one of two separate jobs. Kind 0 takes downloaded and
 * total counts and turns them into a clamped percent. It then publishes a new update state in
 * which only the items for one engine kind carry that percent. Any other kind reads the selection
 * manager's editable flag, transformed text and selection. It then fills the menu scope through
 * either the platform smart-selection items or the base items, and adds process-text items when
 * there is both text and a range.
 */
package com.melrelio.app.ui.player.plugins;

import app.compose.ValueBoxes;

import android.content.Context;
import android.os.Build;

import androidx.compose.foundation.text.contextmenu.ProcessText_androidKt;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.OffsetMapping;

import com.melrelio.app.ui.player.PlayerEngineKind;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Kind 0 records the download progress (downloaded, total) of one engine component in the
 * updater's state; any other kind builds the context menu of a text field for a menu scope
 * and context.
 */
public final class PluginTextMenuTask implements Function2 {
    /**
     * Kind 0 reads this as the engine kind whose items get the percent; other kinds read it as the
     * coroutine scope handed to the base menu items.
     */
    public final Object extra;
    /**
     * Kind 0 casts this to the component updater; other kinds cast it to the text field selection
     * manager.
     */
    public final Object target;
    public final int kind;

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (this.kind) {
            case 0: {
                long downloaded = (Long) obj;
                long total = (Long) obj2;
                // Percent is 0 when total is zero or negative. Otherwise it is
                // downloaded×100/total rounded down and clamped to 0..100: 512 of 2048 gives 25,
                // and 3000 of 2048 gives 146, which becomes 100.
                int percent = total > 0L ? RangesKt.coerceIn((int) ((downloaded * 100) / total), 0, 100) : 0;
                EngineComponentUpdater updater = (EngineComponentUpdater) this.target;
                MutableStateFlow mutableState = updater.mutableState;
                // The state is read once here, and this snapshot is what gets copied, so every
                // field except the list keeps the value from this read.
                PluginUpdateState state = (PluginUpdateState) mutableState.getValue();
                Iterable items = ((PluginUpdateState) updater.mutableState.getValue()).items;
                // The new list keeps the current order, and items of other engine kinds are added
                // unchanged.
                ArrayList list = new ArrayList<>(CollectionsKt.i(items));
                for (PluginUpdateItem pluginUpdateItem : (Iterable<PluginUpdateItem>) items) {
                    // Each matching item is updated, not only the first, because the loop never
                    // stops early.
                    if (pluginUpdateItem.kind == (PlayerEngineKind) this.extra) {
                        pluginUpdateItem = PluginUpdateItem.withPercent(pluginUpdateItem, percent, false);
                    }
                    list.add(pluginUpdateItem);
                }
                mutableState.setValue(PluginUpdateState.copy$default(state, null, list, null, 0L, 13));
                return Unit.INSTANCE;
            }
            default: {
                TextContextMenuBuilderScope scope = (TextContextMenuBuilderScope) obj;
                Context context = (Context) obj2;
                TextFieldSelectionManager manager = (TextFieldSelectionManager) this.target;
                boolean editable = manager.getEditable();
                AnnotatedString string = manager.getTransformedText$foundation_release();
                TextRange range = null;
                String text;
                if (string != null) {
                    text = string.getText();
                } else {
                    text = null;
                }
                TextRange selection = manager.getLatestSelection_MzsxiRA$foundation_release();
                if (selection != null) {
                    // The packed value holds the start in its high 32 bits and the end in its low
                    // 32, as the shifts below read it.
                    long packedSelection = ValueBoxes.unboxTextRange(selection);
                    OffsetMapping mapping = manager.getOffsetMapping$foundation_release();
                    // Map the packed (start, end) selection into transformed-text offsets.
                    range = (TextRange) ValueBoxes.boxTextRange(TextRangeKt.TextRange(mapping.originalToTransformed((int) (packedSelection
                            >> 32)), mapping.originalToTransformed((int) (packedSelection & 0xffffffffL))));
                }
                PlatformSelectionBehaviors behaviors = manager.getPlatformSelectionBehaviors$foundation_release();
                // On the smart-selection path these base items are handed over instead of being
                // invoked here.
                androidx.compose.foundation.text.selection.g_2 baseItems = new androidx.compose.foundation.text.selection.g_2(manager,
                        (CoroutineScope) this.extra, context);
                int ignored = PlatformSelectionBehaviors_androidKt.a;
                // Smart-selection items need API 28 or higher, text, a mapped range and the
                // platform implementation; if any of these is missing, the base items are added
                // directly.
                if (Build.VERSION.SDK_INT >= 28 && text != null && range != null && behaviors != null
                        && behaviors instanceof PlatformSelectionBehaviorsImpl) {
                    ((PlatformSelectionBehaviorsImpl) behaviors)
                            .addSmartSelectionTextContextMenuItems_YmzfRxQ$foundation_release(scope, text,
                            ValueBoxes.unboxTextRange(range), baseItems);
                    ProcessText_androidKt.addProcessedTextContextMenuItems_UAq72N0(scope, context, editable, text,
                            ValueBoxes.unboxTextRange(range));
                } else {
                    baseItems.invoke(scope);
                    // A field with no selection or no transformed text gets only the base items.
                    if (text != null && range != null) {
                        ProcessText_androidKt.addProcessedTextContextMenuItems_UAq72N0(scope, context, editable,
                                text, ValueBoxes.unboxTextRange(range));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    public PluginTextMenuTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }
}
