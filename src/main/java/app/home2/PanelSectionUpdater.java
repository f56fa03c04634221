package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes ItemDialogs.ModelDialog with the captured arguments. */
public final class PanelSectionUpdater implements Function2 {
    public final HomeViewModel2 viewModel;

    public final AppColors theme;

    public final Function0 onDismiss;

    public final int flags;

    public PanelSectionUpdater(HomeViewModel2 viewModel, AppColors theme, Function0 onDismiss, int flags) {
        this.viewModel = viewModel;
        this.theme = theme;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer a = (Composer) composer;
        ((Number)changed).intValue();
        // The low bit is set on the captured flags. ModelDialog then re-runs with the same view model,
        // theme and callback.
        int a1 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ItemDialogs.ModelDialog(this.viewModel, this.theme, this.onDismiss, a, a1);
        return Unit.INSTANCE;
    }
}
