/*
 * Holds a linear layout root together with three text views and a recycler view. It hands the root
 * back through getRoot so the caller can attach or show it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class ItemFailedSectionsBinding implements ViewBinding {
  /**
   * Returned by getRoot, and kept private so callers reach it only through ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView view1;

  @NonNull
  public final RecyclerView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view4;

  /**
   * Stores each given view as it is without any check; the annotations only mark the views as
   * non-null.
   */
  public ItemFailedSectionsBinding(@NonNull LinearLayout rootView, @NonNull TextView view1, @NonNull RecyclerView view2, @NonNull TextView view3, @NonNull TextView view4) {
    this.rootView = rootView;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
