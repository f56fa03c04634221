/*
 * Restart block for ComposeScreens.SettingsRow. It stores the callback, texts, enabled flag, icon
 * resource, both handlers and the changed flags of one SettingsRow call. When invoked with a
 * composer, it calls SettingsRow again with those values.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.data.repository.WorkRatingController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsRowUpdater implements Function2 {
    public final WorkRatingController callback;
    public final String title;
    public final String description;
    public final String value;
    public final boolean enabled;
    public final Integer iconRes;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final int changed;

    public SettingsRowUpdater(WorkRatingController callback, String title, String description, String value, boolean enabled, Integer iconRes, Function0 onClick, Function1 onValueChange, int changed) {
        this.callback = callback;
        this.title = title;
        this.description = description;
        this.value = value;
        this.enabled = enabled;
        this.iconRes = iconRes;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored changed flags are kept and the lowest bit is ORed in before
        // updateChangedFlags. For example, a stored 6 becomes 7 and a stored 1 stays 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ComposeScreens.SettingsRow(this.callback, this.title, this.description, this.value, this.enabled, this.iconRes, this.onClick, this.onValueChange, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
