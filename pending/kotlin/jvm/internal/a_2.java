/*
 * Routes two unrelated callbacks through one Function1: the int field picks a branch and the
 * Object field holds the receiver that branch casts to. Branch 0 hands a TypeReference and a
 * KTypeProjection argument to TypeReference.a. Every other value treats the receiver as a
 * MediaVideoListActivity and the argument as a SortBase load state. It then sets the visibility
 * and text of the activity's list, no-results, error and empty views to match that state. The
 * activity's binding must be set before the callback fires, and the view model's items and
 * filterOptions are read at the moment of the call.
 */
package kotlin.jvm.internal;

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity;

import app.continuewatching.ErrorState3;
import app.continuewatching.FilterOptions;
import app.continuewatching.MediaFilter;
import app.continuewatching.SortBase;
import app.continuewatching.SortBaseSingleton;
import app.continuewatching.SortBaseSingletonB;
import app.continuewatching.SortBaseSingletonC;

import app.databinding.LibraryVideoListBinding;

import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KTypeProjection;

public final class a_2 implements Function1 {
    /**
     * Branch selector, fixed in the constructor: 0 takes the type-projection path and any other
     * value takes the view-state path.
     */
    public final int a;
    /**
     * Receiver for the chosen branch: a TypeReference for 0 and a MediaVideoListActivity
     * otherwise. A mismatch fails with ClassCastException inside invoke.
     */
    public final Object b;

    public a_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Filled only in the SortBaseSingletonB branch, either from the view model's filter or
        // from the ALL default.
        MediaFilter mediaFilter;
        switch (this.a) {
            case 0:
                // Casts both values and returns whatever TypeReference.a returns; no view code
                // runs on this path.
                return TypeReference.a((TypeReference) this.b, (KTypeProjection) obj);
            default:
                // Shows the views that match the list's current load state.
                SortBase sortBase = (SortBase) obj;
                // Reads a static field so the activity class is initialized.
                int stable = MediaVideoListActivity.$stable;
                // z becomes true only when a filter other than ALL is active. z2 starts true and
                // stays true only when the item list is null or empty.
                boolean z = false;
                boolean z2 = true;
                // Reused for the last binding read of each branch, which assigns it only in the
                // else arm after the null check.
                LibraryVideoListBinding libraryVideoListBinding = null;
                if (sortBase instanceof SortBaseSingletonC) {
                    libraryVideoListBinding = ((MediaVideoListActivity) this.b).binding;
                    // Every binding read is checked the same way: a null binding throws
                    // UninitializedPropertyAccessException naming "binding", so the view calls
                    // below run only after the activity has set it.
                    if (libraryVideoListBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding = null;
                    }
                    // A refresh in progress keeps the list on screen even when it has no items
                    // yet.
                    boolean z3 = libraryVideoListBinding.swipeRefresh.isRefreshing();
                    Collection arrayList = (Collection) ((MediaVideoListActivity) this.b).getViewModel().items.getValue();
                    // A null item list and an empty one are treated alike, as having nothing to
                    // show.
                    if (arrayList != null && !arrayList.isEmpty()) {
                        z2 = false;
                    }
                    LibraryVideoListBinding libraryVideoListBinding2 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding2 = null;
                    }
                    // Visibility uses the View constants 0 (VISIBLE) and 8 (GONE). Example: not
                    // refreshing with no items gives z3 false and z2 true, so the list is hidden
                    // and the no-results view is shown. With three items, or with a refresh
                    // running, it is the other way round.
                    libraryVideoListBinding2.listContainer.setVisibility((z3 || !z2) ? 0 : 8);
                    LibraryVideoListBinding libraryVideoListBinding3 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding3 = null;
                    }
                    // Always the opposite of the list container, so exactly one of the two is
                    // visible.
                    libraryVideoListBinding3.noResultsView.setVisibility((z3 || !z2) ? 8 : 0);
                    LibraryVideoListBinding libraryVideoListBinding4 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding4 = null;
                    }
                    // Error and empty views are hidden here so that an error or empty screen left
                    // over from an earlier state does not stay on top.
                    libraryVideoListBinding4.errorView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding5 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        libraryVideoListBinding = libraryVideoListBinding5;
                    }
                    libraryVideoListBinding.emptyView.setVisibility(8);
                } else if (sortBase instanceof SortBaseSingleton) {
                    // Shows the list unconditionally, without checking refresh status or item
                    // count, and hides the other three views.
                    LibraryVideoListBinding libraryVideoListBinding6 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding6 = null;
                    }
                    libraryVideoListBinding6.listContainer.setVisibility(0);
                    LibraryVideoListBinding libraryVideoListBinding7 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding7 = null;
                    }
                    libraryVideoListBinding7.noResultsView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding8 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding8 = null;
                    }
                    libraryVideoListBinding8.errorView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding9 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        libraryVideoListBinding = libraryVideoListBinding9;
                    }
                    libraryVideoListBinding.emptyView.setVisibility(8);
                } else if (sortBase instanceof ErrorState3) {
                    // Title and message come from the error state itself and are set before the
                    // error view becomes visible.
                    String str = ((ErrorState3) sortBase).title;
                    String str2 = ((ErrorState3) sortBase).message;
                    LibraryVideoListBinding libraryVideoListBinding10 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding10 = null;
                    }
                    libraryVideoListBinding10.errorTitle.setText(str);
                    LibraryVideoListBinding libraryVideoListBinding11 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding11 = null;
                    }
                    libraryVideoListBinding11.errorMessage.setText(str2);
                    LibraryVideoListBinding libraryVideoListBinding12 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding12 = null;
                    }
                    // Only the error view stays visible; the list, no-results and empty views are
                    // hidden.
                    libraryVideoListBinding12.listContainer.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding13 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding13 = null;
                    }
                    libraryVideoListBinding13.noResultsView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding14 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding14 = null;
                    }
                    libraryVideoListBinding14.errorView.setVisibility(0);
                    LibraryVideoListBinding libraryVideoListBinding15 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        libraryVideoListBinding = libraryVideoListBinding15;
                    }
                    libraryVideoListBinding.emptyView.setVisibility(8);
                } else {
                    // A value that is none of the four handled types ends here with
                    // NoWhenBranchMatchedException and no views changed. Null also lands here,
                    // because instanceof is false for null.
                    if (!(sortBase instanceof SortBaseSingletonB)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Read from the view model at call time. A missing options object and a
                    // missing filter both fall back to ALL, so an unset filter shows the
                    // unfiltered empty screen.
                    FilterOptions filterOptions = (FilterOptions) ((MediaVideoListActivity) this.b).getViewModel().filterOptions.getValue();
                    if (filterOptions == null || (mediaFilter = filterOptions.filter) == null) {
                        mediaFilter = MediaFilter.ALL;
                    }
                    // Any filter other than ALL counts as a filtered list.
                    if (mediaFilter != MediaFilter.ALL) {
                        z = true;
                    }
                    LibraryVideoListBinding libraryVideoListBinding16 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding16 = null;
                    }
                    // Shown only for the unfiltered list: ALL gives z false and visibility 0, and
                    // any other filter gives 8.
                    libraryVideoListBinding16.emptyAllFilterView.setVisibility(z ? 8 : 0);
                    LibraryVideoListBinding libraryVideoListBinding17 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding17 = null;
                    }
                    // Picks one of two string resources depending on whether a filter is active,
                    // so a filtered empty list and an unfiltered empty list show different
                    // messages.
                    libraryVideoListBinding17.emptyText.setText(((MediaVideoListActivity) this.b).getString(z ? 2131886803 : 2131887111));
                    LibraryVideoListBinding libraryVideoListBinding18 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding18 = null;
                    }
                    // The secondary and action parts of the empty view are always hidden in this
                    // state.
                    libraryVideoListBinding18.emptySecondaryView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding19 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding19 = null;
                    }
                    libraryVideoListBinding19.emptyActionView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding20 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding20 = null;
                    }
                    libraryVideoListBinding20.listContainer.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding21 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding21 = null;
                    }
                    libraryVideoListBinding21.noResultsView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding22 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        libraryVideoListBinding22 = null;
                    }
                    libraryVideoListBinding22.errorView.setVisibility(8);
                    LibraryVideoListBinding libraryVideoListBinding23 = ((MediaVideoListActivity) this.b).binding;
                    if (libraryVideoListBinding23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        libraryVideoListBinding = libraryVideoListBinding23;
                    }
                    // The empty view is the only one of the four main containers left visible.
                    libraryVideoListBinding.emptyView.setVisibility(0);
                }
                // All view branches return Unit; the result carries no data.
                return Unit.INSTANCE;
        }
    }
}
