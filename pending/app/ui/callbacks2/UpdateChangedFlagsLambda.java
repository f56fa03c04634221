/*
 * Re-invokes ComposableUpdaters.detailRow with the arguments captured when it was created, acting
 * as the Compose restart block for that row. Each call takes the composer passed in by the runtime
 * plus flags derived from the captured changedFlags. This lets the row recompose without its
 * caller running again.
 */
package app.ui.callbacks2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import model.DetailHolder;

public final class UpdateChangedFlagsLambda implements Function2 {
    public final DetailHolder repository;
    public final String title;
    public final String subtitle;
    public final String description;
    public final boolean selected;
    public final Integer iconRes;
    public final Function0 onClick;
    public final Function1 onChange;
    public final int changedFlags;

    public UpdateChangedFlagsLambda(DetailHolder repository, String title, String subtitle, String description, boolean selected, Integer iconRes, Function0 onClick, Function1 onChange, int changedFlags) {
        this.repository = repository;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.selected = selected;
        this.iconRes = iconRes;
        this.onClick = onClick;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The lowest bit is forced on before RecomposeScopeImplKt.updateChangedFlags adjusts the
        // value, so a captured 0 becomes 1 and 6 becomes 7. The runtime's own changed argument is
        // only cast, never used.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        DetailHolder detailHolder = this.repository;
        String titleText = this.title;
        String subtitleText = this.subtitle;
        String descriptionText = this.description;
        boolean isSelected = this.selected;
        Integer icon = this.iconRes;
        Function0 clickCallback = this.onClick;
        Function1 changeCallback = this.onChange;
        // The composer is cast to Composer, so any other Composer implementation makes this
        // call throw.
        ComposableUpdaters.detailRow(detailHolder, titleText, subtitleText, descriptionText, isSelected, icon, clickCallback, changeCallback, (Composer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
