/*
 * Holds a coordinator layout root and its constraint container, floating action button and list,
 * so code reaches them directly.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CoordinatorBinding {
    public final ConstraintLayout container;
    public final FloatingActionButton fab;
    public final CoordinatorLayout root;
    /**
     * This is the only list in the group; the FAB and container sit beside it under the root.
     */
    public final RecyclerView list;

    public CoordinatorBinding(CoordinatorLayout rootView, ConstraintLayout constraintLayout, FloatingActionButton fab, RecyclerView recyclerView) {
        this.root = rootView;
        this.container = constraintLayout;
        this.fab = fab;
        this.list = recyclerView;
    }
}
