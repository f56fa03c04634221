/*
 * Wraps a composable passed in as field in a Box that fills the available space, centers its
 * children and adds 6 of horizontal padding. While the appearance state's text is null or empty, a
 * hint-coloured text element is composed first. The field is composed last inside the same Box, so
 * it shares the centering and is drawn above the hint.
 */
package app.mediasource.ui;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import app.compose.ComposeBoxFactory;
import app.compose.ComposeNodeUpdater;
import app.compose.NodeFactory;
import app.data.model.AppearanceState;
import app.panorama.ColorScheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class StyledTextContent implements Function3 {
    /**
     * Its text decides whether the hint is composed.
     */
    public final AppearanceState parent;
    public final ColorScheme state;
    /**
     * Base style for the hint, copied with only its colour replaced by hintColor.
     */
    public final TextStyle textStyle;

    public StyledTextContent(AppearanceState appearanceState, TextStyle textStyle, ColorScheme colorScheme) {
        this.parent = appearanceState;
        this.textStyle = textStyle;
        this.state = colorScheme;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        Function2 field = (Function2) o;
        Composer composer = (Composer) o1;
        int i = (Integer) o2;
        int $changed;
        Intrinsics.checkNotNullParameter(field, "field");
        if ((i & 6) == 0) {
            // When the caller left field's bits unset, they are filled in by comparing the field
            // instance with the composer's record.
            $changed = i | (composer.changedInstance(field) ? 4 : 2);
        } else {
            $changed = i;
        }
        if (composer.shouldExecute(($changed & 19) != 18, $changed & 1)) {
            Modifier modifier = PaddingKt.padding_VpY3zN4$default(SizeKt.fillMaxSize$default(Modifier.Companion_2), 6,
                    0.0F, 2);
            // Centers every child and does not pass the Box's minimum constraints on to them.
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            PersistentCompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 ctor = NodeFactory.create(ComposeUiNode.Companion_2, composer);
            if (composer.getInserting()) {
                composer.createNode(ctor);
            } else {
                composer.useNode();
            }
            Function2 setKeyHash = ComposeBoxFactory.setMeasurePolicy(composer, measurePolicy, composer, localMap);
            // The key hash is rewritten only for a new node or when it differs from the remembered
            // value.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hash))) {
                ComposeNodeUpdater.setCompositeKeyHash(hash, composer, hash, setKeyHash);
            }
            Updater.set_impl(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            String text = this.parent.getText();
            // Non-empty text opens an empty replace group, so both branches keep the same group
            // structure and the single endReplaceGroup below closes either one.
            if (text != null && text.length() != 0) {
                composer.startReplaceGroup(-1905062913);
            } else {
                // Empty placeholder text shown while there is no text
                composer.startReplaceGroup(1462901288);
                // Null and empty text both reach this branch, but whitespace-only text does not.
                BasicTextKt.BasicText_RWo7tUw("", null,
                        TextStyle.copy_p1EtxEg$default(this.textStyle, this.state.hintColor, 0L, null, null, 0L, null, 0,
                        0L, null, null, 16777214), 0, false, 0, 0, composer, 6, 1018);
            }
            composer.endReplaceGroup();
            // The field runs after the hint group closes and before endNode, so it becomes a child
            // of the same Box.
            field.invoke(composer, $changed & 0xe);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
