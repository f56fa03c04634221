/*
 * Groups a CoordinatorLayout, a ConstraintLayout, a FloatingActionButton and a RecyclerView as
 * final fields, each assigned once by the constructor. Nothing here finds or checks the views, so
 * whoever builds it supplies the instances, and any null passed in is stored unchanged.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CoordinatorBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final ConstraintLayout constraintLayout;
    public final FloatingActionButton floatingButton;
    public final RecyclerView recyclerView;

    public CoordinatorBinding(CoordinatorLayout coordinatorLayout, ConstraintLayout constraintLayout, FloatingActionButton floatingButton, RecyclerView recyclerView) {
        this.coordinatorLayout = coordinatorLayout;
        this.constraintLayout = constraintLayout;
        this.floatingButton = floatingButton;
        this.recyclerView = recyclerView;
    }
}
