/*
 * Implements ViewBinding for a row made of a LinearLayout root and six child views, all supplied
 * by the caller. The class only stores them and returns the root from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class ItemMyMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView view1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final RecyclerView view2;

  @NonNull
  public final Button button;

  /**
   * Stores each argument in the field of the same name. No view is checked or looked up here, so a
   * null is stored unchanged.
   */
  public ItemMyMediaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout, @NonNull LinearLayout layout1, @NonNull TextView view1, @NonNull LinearLayout layout2, @NonNull RecyclerView view2, @NonNull Button button) {
    this.rootView = rootView;
    this.layout = layout;
    this.layout1 = layout1;
    this.view1 = view1;
    this.layout2 = layout2;
    this.view2 = view2;
    this.button = button;
  }

  /**
   * Returns the root typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
