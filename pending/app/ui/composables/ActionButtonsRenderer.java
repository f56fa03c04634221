/*
 * Renders up to five labelled action buttons through CommonComposables.renderActionButton. Each
 * button's click handler pairs onSecond with that button's own callback. The onFirst and showExtra
 * buttons appear only conditionally, inside replace groups; the other three are always drawn. Each
 * combined handler is cached in the composer's remembered slots and rebuilt only when one of its
 * two inputs changes. Because those slots are positional, the order of rememberedValue calls must
 * stay the same across compositions.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.feed.ComposeContentHolder;

public final class ActionButtonsRenderer implements Function2 {
    public final Function0 onFirst;
    /**
     * Supplies primaryAccent and secondaryAccent and is passed to every button.
     */
    public final ComposeContentHolder state;
    public final Function0 onSecond;
    public final Function0 onThird;
    public final Function0 onFourth;
    public final boolean showExtra;
    public final Function0 onExtra;
    public final Function0 onLast;

    public ActionButtonsRenderer(Function0 onFirst, ComposeContentHolder state, Function0 onSecond, Function0 onThird, Function0 onFourth, boolean showExtra, Function0 onExtra, Function0 onLast) {
        this.onFirst = onFirst;
        this.state = state;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.onFourth = onFourth;
        this.showExtra = showExtra;
        this.onExtra = onExtra;
        this.onLast = onLast;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = (Integer) obj2;
        // shouldExecute decides from the incoming flags whether this body must run. When it
        // returns false, the composer skips to the end of the group and keeps the previous output.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            ComposeContentHolder composeContentHolder = state;
            Composer.Companion composerCompanion = Composer.Companion;
            // The two branches open replace groups with different keys, so the composer keeps the
            // slots for a present and an absent first button apart. Both paths share the
            // endReplaceGroup that follows.
            if (onFirst == null) {
                composerImpl.startReplaceGroup(1753805095);
            } else {
                composerImpl.startReplaceGroup(1753805096);
                String label1 = StringResources_androidKt.stringResource(2131887181, composerImpl, 0);
                // The remembered wrapper is rebuilt only when onSecond or onFirst changed or the
                // slot is still empty. Otherwise the cached instance is reused, so
                // renderActionButton keeps seeing the same callback object.
                boolean zChanged1 = composerImpl.changed(onSecond) | composerImpl.changed(onFirst);
                Object objRememberedValue1 = composerImpl.rememberedValue();
                if (zChanged1 || objRememberedValue1 == composerCompanion.getEmpty()) {
                    objRememberedValue1 = new ChainedActionRunner(0, onSecond, onFirst);
                    composerImpl.updateRememberedValue(objRememberedValue1);
                }
                Function0 function01 = (Function0) objRememberedValue1;
                CommonComposables.renderActionButton(label1, 2131231114, composeContentHolder.primaryAccent, composeContentHolder, true, function01, composerImpl, 24576);
            }
            composerImpl.endReplaceGroup();
            String label2 = StringResources_androidKt.stringResource(2131887404, composerImpl, 0);
            boolean zChanged2 = composerImpl.changed(onSecond) | composerImpl.changed(onThird);
            Object objRememberedValue2 = composerImpl.rememberedValue();
            if (zChanged2 || objRememberedValue2 == composerCompanion.getEmpty()) {
                objRememberedValue2 = new PairedActionRunner(onSecond, onThird);
                composerImpl.updateRememberedValue(objRememberedValue2);
            }
            Function0 function02 = (Function0) objRememberedValue2;
            CommonComposables.renderActionButton(label2, 2131231076, composeContentHolder.primaryAccent, composeContentHolder, true, function02, composerImpl, 24576);
            String label3 = StringResources_androidKt.stringResource(2131886980, composerImpl, 0);
            boolean zChanged3 = composerImpl.changed(onSecond) | composerImpl.changed(onFourth);
            Object objRememberedValue3 = composerImpl.rememberedValue();
            if (zChanged3 || objRememberedValue3 == composerCompanion.getEmpty()) {
                // Kind 0 of DetailStateUpdater runs onSecond and then onFourth, so a click on this
                // button fires the shared callback first.
                objRememberedValue3 = new DetailStateUpdater(0, onSecond, onFourth);
                composerImpl.updateRememberedValue(objRememberedValue3);
            }
            Function0 function03 = (Function0) objRememberedValue3;
            CommonComposables.renderActionButton(label3, 2131231098, composeContentHolder.primaryAccent, composeContentHolder, true, function03, composerImpl, 24576);
            // The extra button is drawn only when showExtra is true. The else branch still opens
            // an empty group with its own key, so the endReplaceGroup below always has a group to
            // close.
            if (showExtra) {
                composerImpl.startReplaceGroup(1754464776);
                String label4 = StringResources_androidKt.stringResource(2131886622, composerImpl, 0);
                boolean zChanged4 = composerImpl.changed(onSecond) | composerImpl.changed(onExtra);
                Object objRememberedValue4 = composerImpl.rememberedValue();
                if (zChanged4 || objRememberedValue4 == composerCompanion.getEmpty()) {
                    // On click this runs onSecond and then onExtra.
                    objRememberedValue4 = new SequentialActionRunner(onSecond, onExtra);
                    composerImpl.updateRememberedValue(objRememberedValue4);
                }
                Function0 function04 = (Function0) objRememberedValue4;
                CommonComposables.renderActionButton(label4, 2131231072, composeContentHolder.primaryAccent, composeContentHolder, true, function04, composerImpl, 24576);
            } else {
                composerImpl.startReplaceGroup(1709645782);
            }
            composerImpl.endReplaceGroup();
            String label5 = StringResources_androidKt.stringResource(2131886357, composerImpl, 0);
            boolean zChanged5 = composerImpl.changed(onSecond) | composerImpl.changed(onLast);
            Object objRememberedValue5 = composerImpl.rememberedValue();
            if (zChanged5 || objRememberedValue5 == composerCompanion.getEmpty()) {
                // Kind 0 runs onSecond and then onLast.
                objRememberedValue5 = new DetailSecondaryStateUpdater(0, onSecond, onLast);
                composerImpl.updateRememberedValue(objRememberedValue5);
            }
            Function0 function05 = (Function0) objRememberedValue5;
            // Unlike the other buttons, this one uses secondaryAccent and passes false for the
            // boolean argument.
            CommonComposables.renderActionButton(label5, 2131231077, composeContentHolder.secondaryAccent, composeContentHolder, false, function05, composerImpl, 24576);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
