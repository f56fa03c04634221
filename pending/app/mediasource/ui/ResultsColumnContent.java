/*
 * Composes a scrollable results screen inside a BoxWithConstraints scope: an outer full-size
 * column that scrolls and shares nested scrolling with the hosting views, holding an inner content
 * column. The available width picks the layout: at 700 or more the grid gets 3 columns and 24 side
 * padding, otherwise 2 and 16. An empty item list shows the empty-state content wired to the add
 * callbacks. Otherwise chips, a spacer and the results grid follow, with open and reorder taken
 * from callbacks and two remembered lambdas built over the expanded and refreshed states.
 */
package app.mediasource.ui;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment$Horizontal;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.NestedScrollInteropConnectionKt;

import app.compose.ComposeNodeUpdater;
import app.compose.NodeFactory;
import app.panorama.ColorScheme;
import app.ui.menu.ComposeNodeSetter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class ResultsColumnContent implements Function3 {
    /**
     * Source of the add, addDiscovered, open and reorder callbacks handed to the child content.
     */
    public final ListActions callbacks;
    /**
     * Captured by the ItemStateSetter passed to the grid, and only when that setter is first
     * remembered.
     */
    public final MutableState<Boolean> expanded;
    public final List items;
    /**
     * Set to true by the remembered refresh lambda that the grid receives.
     */
    public final MutableState<Boolean> refreshed;
    public final ColorScheme state;
    /**
     * Added to 30 to form the inner column's bottom padding, so 56 gives 86.
     */
    public final float topPadding;

    public ResultsColumnContent(
        float f,
        List list,
        ColorScheme colorScheme,
        ListActions listActions,
        MutableState<Boolean> mutableState,
        MutableState<Boolean> mutableState2
    ) {
        this.topPadding = f;
        this.items = list;
        this.state = colorScheme;
        this.callbacks = listActions;
        this.expanded = mutableState;
        this.refreshed = mutableState2;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        BoxWithConstraintsScope $this$BoxWithConstraints = (BoxWithConstraintsScope) o;
        Composer composer = (Composer) o1;
        // When the caller left the scope's change bits unset, they are filled in by comparing the
        // scope with the composer's record.
        int $changed2 = (Integer) o2;
        Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        if (($changed2 & 6) == 0) {
            $changed2 |= composer.changed($this$BoxWithConstraints) ? 4 : 2;
        }
        // When shouldExecute refuses, the whole body is skipped and skipToGroupEnd keeps the nodes
        // emitted earlier.
        if (composer.shouldExecute(($changed2 & 19) != 18, $changed2 & 1)) {
            // A maximum width of 800 makes this true (3 grid columns, 4 for the empty state, 24
            // side padding), while 400 makes it false (2, 2 and 16).
            boolean isLandscape = Float.compare($this$BoxWithConstraints.getMaxWidth_D9Ej5fM(), 700) >= 0;
            Modifier.Companion companion = Modifier.Companion_2;
            // Fills the box, links nested scrolling with the hosting views, and adds scrolling
            // driven by a scroll state that is remembered across recompositions.
            Modifier modifier = ScrollKt.scroll$default(
                NestedScrollModifierKt.nestedScroll(SizeKt.fillMaxSize$default(companion),
                    NestedScrollInteropConnectionKt.rememberNestedScrollInteropConnection(composer), null),
                ScrollKt.rememberScrollState(composer),
                true
            );
            BiasAlignment$Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            ColumnMeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.getTop(), centerHorizontally, composer, 48);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            PersistentCompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 ctor = NodeFactory.create(ComposeUiNode.Companion_2, composer);
            // A new layout node is created on first composition, and the existing node is reused
            // on later passes.
            if (composer.getInserting()) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Function2 setKeyHash = ComposeNodeSetter.setMeasurePolicy(composer, measurePolicy, composer, localMap);
            // The key hash is written only for a new node or when it differs from the remembered
            // value, which avoids redundant updates.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hash))) {
                ComposeNodeUpdater.setCompositeKeyHash(hash, composer, hash, setKeyHash);
            }
            Updater.set_impl(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // Content column: limited width, wider side padding on large screens
            Modifier contentModifier = PaddingKt.padding_qDBjuR0$default(
                PaddingKt.padding_VpY3zN4$default(SizeKt.fillMaxWidth(SizeKt.widthIn_VpY3zN4$default(companion, 0.0F, 1000, 1), 1.0F),
                    isLandscape ? 24 : 16,
                    0.0F,
                    2),
                0.0F,
                12,
                0.0F,
                this.topPadding + 30,
                5
            );
            ColumnMeasurePolicy measurePolicy2 = ColumnKt.columnMeasurePolicy(
                Arrangement.getTop(),
                Alignment.Companion.getStart(),
                composer,
                0
            );
            int hash2 = Long.hashCode(composer.getCompositeKeyHashCode());
            PersistentCompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifierKt.materializeModifier(composer, contentModifier);
            Function0 ctor2 = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ctor2);
            } else {
                composer.useNode();
            }
            Function2 setKeyHash2 = ComposeNodeSetter.setMeasurePolicy(composer, measurePolicy2, composer, localMap2);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hash2))) {
                ComposeNodeUpdater.setCompositeKeyHash(hash2, composer, hash2, setKeyHash2);
            }
            Updater.set_impl(composer, materialized2, ComposeUiNode.Companion.getSetModifier());
            // The two branches use distinct replace groups, so switching between an empty and a
            // non-empty list replaces the content instead of reusing the other branch's slots.
            if (this.items.isEmpty()) {
                composer.startReplaceGroup(1520673816);
                Function1 addDiscovered = this.callbacks.addDiscovered;
                // The empty state receives 4 on wide layouts and 2 otherwise, along with the add
                // and addDiscovered callbacks.
                LayoutConstants.emptyStateContent(this.state, isLandscape ? 4 : 2, this.callbacks.add, addDiscovered, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1520814525);
                LayoutConstants.itemChips(this.items, this.state, null, composer, 0);
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 10));
                int cols = isLandscape ? 3 : 2;
                // Both lambdas are remembered on first composition, so the grid gets the same
                // instances on every recomposition.
                Object value$iv2 = composer.rememberedValue();
                if (value$iv2 == Composer.Companion.getEmpty()) {
                    value$iv2 = new ItemStateSetter(this.expanded);
                    composer.updateRememberedValue(value$iv2);
                }
                Function1 onExpandedChanged = (Function1) value$iv2;
                Object value$iv3 = composer.rememberedValue();
                if (value$iv3 == Composer.Companion.getEmpty()) {
                    // Variant 0 of ActionLambda2 sets refreshed to true when the grid calls it.
                    value$iv3 = new ActionLambda2(0, this.refreshed);
                    composer.updateRememberedValue(value$iv3);
                }
                Function0 onRefresh = (Function0) value$iv3;
                Function1 reorder = this.callbacks.reorder;
                LayoutConstants.resultsGrid(this.items, null, this.state, cols, null, this.callbacks.open, onExpandedChanged, onRefresh, reorder, composer, 14180400);
                composer.endReplaceGroup();
            }
            // The first endNode closes the inner content column and the second closes the outer
            // scrolling column, matching the two nodes opened above.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
