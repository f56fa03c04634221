/*
 * One-argument callback tagged by an int. Tag 0 takes the argument as a Number index, maps it to
 * an AppLanguage, and sets it on the view model. Other tags pass the captured ArrayList and the
 * String argument to TextStreamsKt.a and return whatever that yields.
 */
package app.ui.shared;

import app.analytics.AppLanguage;

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;

// kind 0 applies the chosen option and closes its dialog; any other kind runs the text helper on the captured list.
public final class GeneralSettingsLambda implements Function1 {
    public final int kind;
    public final Object target;

    public GeneralSettingsLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                int intValue = ((Number) obj).intValue();
                int unused = GeneralSettingsActivity.INIT_MARKER;
                GeneralSettingsActivity activity = (GeneralSettingsActivity) this.target;
                // The index is looked up in values(). Index 0 picks the first declared constant,
                // and an out-of-range index throws ArrayIndexOutOfBoundsException before anything
                // changes.
                activity.getViewModel().setLanguage(AppLanguage.values()[intValue]);
                // The dialog is hidden only after the language has been set.
                activity.getViewModel().dialogVisible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                return TextStreamsKt.a((ArrayList) this.target, (String) obj);
            }
        }
    }
}
