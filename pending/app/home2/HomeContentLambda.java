/*
 * Holds every argument SectionContent needs and, when invoked with a Composer, calls it again with
 * those same captured values. The Integer argument is cast and null-checked but not otherwise
 * read. All inputs are final fields set once, so each invocation draws from the UI state captured
 * at construction, and newer state needs a new instance.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes a home section's content.
 */
public final class HomeContentLambda implements Function2 {
    public final VisibilityRule section;
    public final HomePanoramaUiState uiState;
    public final PanoramaLayout layout;
    public final AppColors colors;
    public final boolean enabled;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final HomeSectionOptions options;
    public final Function1 onSectionSelected;
    public final HomeViewModel2 viewModel;
    public final HomeCallbacks callbacks;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;

    /**
     * Stores thirteen values that invoke passes to SectionContent in this same order, ahead of the
     * composer and the flags.
     */
    public HomeContentLambda(VisibilityRule section, HomePanoramaUiState uiState, PanoramaLayout layout, AppColors colors, boolean enabled, Function0 onPrimaryAction, Function0 onSecondaryAction, HomeSectionOptions options, Function1 onSectionSelected, HomeViewModel2 viewModel, HomeCallbacks callbacks, Function1 onItemClick, Function1 onItemLongClick, int changed) {
        this.section = section;
        this.uiState = uiState;
        this.layout = layout;
        this.colors = colors;
        this.enabled = enabled;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.options = options;
        this.onSectionSelected = onSectionSelected;
        this.viewModel = viewModel;
        this.callbacks = callbacks;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The mask passed on is a fixed constant run through updateChangedFlags, the same on every
        // invocation.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(102236161);
        ComposeUiUtils.SectionContent(this.section, this.uiState, this.layout, this.colors, this.enabled, this.onPrimaryAction, this.onSecondaryAction, this.options, this.onSectionSelected, this.viewModel, this.callbacks, this.onItemClick, this.onItemLongClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
