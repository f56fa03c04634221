/*
 * Holds a settings screen's root LinearLayout with its app bar, scroll view, list, toolbar and two
 * option rows. The two row fields are OptionRowBinding objects rather than View subclasses, so
 * those rows are reached through their own bindings. Nothing here inflates or looks anything up;
 * the caller supplies every reference.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.melrelio.app.ui.common.HMToolbar;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class GeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final OptionRowBinding defaultIconOption;

  @NonNull
  public final OptionRowBinding lightIconOption;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HMToolbar toolbar;

  /**
   * Assigns all seven references without checking them, so the NonNull annotations hold only if
   * the caller keeps them.
   */
  public GeneralSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull OptionRowBinding defaultIconOption, @NonNull OptionRowBinding lightIconOption, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull HMToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.defaultIconOption = defaultIconOption;
    this.lightIconOption = lightIconOption;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
