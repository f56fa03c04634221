/*
 * Implements ViewBinding for a section row by holding a LinearLayout root and thirteen child views
 * that the caller passes in. getRoot returns that root to whatever attaches the row. Nothing here
 * inflates a layout or looks up a view, so the caller must supply views that come from one
 * inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class ItemMediaSectionBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView view1;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final RecyclerView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final TextView view4;

  @NonNull
  public final LinearLayout layout4;

  @NonNull
  public final ProgressBar bar;

  @NonNull
  public final TextView view5;

  @NonNull
  public final LinearLayout layout5;

  public ItemMediaSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull LinearLayout layout1, @NonNull Button button, @NonNull LinearLayout layout2, @NonNull TextView view1, @NonNull LinearLayout layout3, @NonNull RecyclerView view2, @NonNull TextView view3, @NonNull TextView view4, @NonNull LinearLayout layout4, @NonNull ProgressBar bar, @NonNull TextView view5, @NonNull LinearLayout layout5) {
    this.rootView = rootView;
    this.layout = layout;
    this.layout1 = layout1;
    this.button = button;
    this.layout2 = layout2;
    this.view1 = view1;
    this.layout3 = layout3;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.layout4 = layout4;
    this.bar = bar;
    this.view5 = view5;
    this.layout5 = layout5;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's own type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
