/*
 * Draws a column of menu entries for a ColorScheme. The column holds an optional entry when
 * optionalAction is non-null, three fixed entries, an extra entry gated by showExtra, and a final
 * entry drawn in the alternate color. Each entry's click handler is a callback object that pairs
 * onAction with that entry's own function. The callback is kept in the composition's remembered
 * slots and rebuilt only when either function changes. Replace groups around the two conditional
 * entries keep the slot layout aligned when those entries appear or disappear between
 * recompositions.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.panorama.ColorScheme;

public final class ActionListContent implements Function2 {
    /**
     * Passed into every entry's callback alongside the entry-specific function, so a change here
     * rebuilds all remembered callbacks.
     */
    public final Function0 onAction;
    public final boolean showExtra;
    public final ColorScheme item;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 optionalAction;
    public final Function0 onExtraAction;
    public final Function0 onFinalAction;

    /**
     * Argument order differs from field order: the first function becomes optionalAction and the
     * second becomes onAction.
     */
    public ActionListContent(Function0 function0, ColorScheme colorScheme, Function0 function02, Function0 function03, Function0 function04, boolean z, Function0 function05, Function0 function06) {
        this.optionalAction = function0;
        this.item = colorScheme;
        this.onAction = function02;
        this.onSecondAction = function03;
        this.onThirdAction = function04;
        this.showExtra = z;
        this.onExtraAction = function05;
        this.onFinalAction = function06;
    }

@Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = (Integer) obj2;
        // The body may be skipped only when the low two flag bits equal 2 (inputs unchanged) and
        // the force bit is clear. For example, flags 2 can skip, while flags 1 or 3 always draw.
        if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            ColorScheme colorScheme = this.item;
            Function0 function03 = this.optionalAction;
            Function0 function02 = this.onAction;
            // With no optional action, an empty group under a different key is still opened, so
            // the endReplaceGroup below always has a matching start.
            if (function03 == null) {
                composer.startReplaceGroup(1753805095);
            } else {
                composer.startReplaceGroup(1753805096);
                String strStringResource = StringResources_androidKt.stringResource(2131887155, composer, 0);
                // Bitwise | rather than || ensures changed() runs for both functions; each call
                // consumes a comparison slot, and skipping one would misalign later reads.
                boolean zChanged = composer.changed(function02) | composer.changed(function03);
                Object objRememberedValue = composer.rememberedValue();
                // getEmpty() marks a slot that was never written, so the first composition always
                // builds the callback.
                if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                    objRememberedValue = new MultiActionCallback(0, function02, function03);
                    composer.updateRememberedValue(objRememberedValue);
                }
                Function0 function04 = (Function0) objRememberedValue;
                LayoutConstants.actionItem(strStringResource, 2131231111, colorScheme.contentColor, colorScheme, true, function04, composer, 24576);
            }
            composer.endReplaceGroup();
            // The three unconditional entries repeat the same remember pattern; their order must
            // stay fixed because remembered values are read back by position.
            String strStringResource4 = StringResources_androidKt.stringResource(2131887341, composer, 0);
            boolean zChanged2 = composer.changed(function02) | composer.changed(this.onSecondAction);
            Object objRememberedValue2 = composer.rememberedValue();
            if (zChanged2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                objRememberedValue2 = new SecondActionCallback(function02, this.onSecondAction, 0);
                composer.updateRememberedValue(objRememberedValue2);
            }
            Function0 function06 = (Function0) objRememberedValue2;
            LayoutConstants.actionItem(strStringResource4, 2131231073, colorScheme.contentColor, colorScheme, true, function06, composer, 24576);
            String strStringResource5 = StringResources_androidKt.stringResource(2131886971, composer, 0);
            boolean zChanged3 = composer.changed(function02) | composer.changed(this.onThirdAction);
            Object objRememberedValue3 = composer.rememberedValue();
            if (zChanged3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
                objRememberedValue3 = new ThirdActionCallback(function02, this.onThirdAction);
                composer.updateRememberedValue(objRememberedValue3);
            }
            Function0 function08 = (Function0) objRememberedValue3;
            LayoutConstants.actionItem(strStringResource5, 2131231095, colorScheme.contentColor, colorScheme, true, function08, composer, 24576);
            // showExtra toggles the fourth entry; the else branch opens an empty group under
            // another key to keep starts and ends balanced, as above.
            if (this.showExtra) {
                composer.startReplaceGroup(1754464776);
                String strStringResource6 = StringResources_androidKt.stringResource(2131886613, composer, 0);
                boolean zChanged4 = composer.changed(function02) | composer.changed(this.onExtraAction);
                Object objRememberedValue4 = composer.rememberedValue();
                if (zChanged4 || objRememberedValue4 == Composer.Companion.getEmpty()) {
                    objRememberedValue4 = new ExtraActionCallback(function02, this.onExtraAction, 0);
                    composer.updateRememberedValue(objRememberedValue4);
                }
                Function0 function010 = (Function0) objRememberedValue4;
                LayoutConstants.actionItem(strStringResource6, 2131231069, colorScheme.contentColor, colorScheme, true, function010, composer, 24576);
            } else {
                composer.startReplaceGroup(1709645782);
            }
            composer.endReplaceGroup();
            String strStringResource7 = StringResources_androidKt.stringResource(2131886348, composer, 0);
            boolean zChanged5 = composer.changed(function02) | composer.changed(this.onFinalAction);
            Object objRememberedValue5 = composer.rememberedValue();
            if (zChanged5 || objRememberedValue5 == Composer.Companion.getEmpty()) {
                objRememberedValue5 = new FinalActionCallback(function02, this.onFinalAction, 0);
                composer.updateRememberedValue(objRememberedValue5);
            }
            Function0 function012 = (Function0) objRememberedValue5;
            // The final entry uses alternateColor instead of contentColor, and passes false where
            // every other entry passes true.
            LayoutConstants.actionItem(strStringResource7, 2131231074, colorScheme.alternateColor, colorScheme, false, function012, composer, 24576);
        } else {
            // When skipped, the previously composed entries are left in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
