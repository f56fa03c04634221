package app.home2;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Passes the new value and the captured map to the view model as one update. */
public final class SelectionChangeHandler implements Function1 {
    public final HomeViewModel2 viewModel;

    public final LinkedHashMap selected;

    public SelectionChangeHandler(HomeViewModel2 viewModel, LinkedHashMap items) {
        this.viewModel = viewModel;
        this.selected = items;
    }

    @Override
    public final Object invoke(Object value) {
        // The value must be a Boolean. Any other type fails the cast, and null fails on unboxing.
        ApplyFilterWithFlag update = new ApplyFilterWithFlag(((Boolean)value).booleanValue(), this.selected);
        this.viewModel.updatePreferences(update);
        return Unit.INSTANCE;
    }
}
