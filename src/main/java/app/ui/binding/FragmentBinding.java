/*
 * Keeps thirteen views under a CoordinatorLayout root, mixing classic views such as a RecyclerView
 * and a NestedScrollView with a ComposeView. It has no inflate or bind, so the caller has already
 * found each view and passes all of them to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views its caller has already looked up; the caller builds it from them.
 */
public final class FragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imgCloudPickerChevron;

  @NonNull
  public final CardView layoutCloudFileList;

  @NonNull
  public final ComposeView composeSourceRail;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCloudPickerHeader;

  /**
   * Read each field's declared type rather than its name: llToggle is a TextView and tvLoading is
   * a LinearLayout, so casts or calls must follow the declared types.
   */
  @NonNull
  public final TextView llToggle;

  @NonNull
  public final LinearLayout llcloud;

  @NonNull
  public final NestedScrollView mainContentScroll;

  @NonNull
  public final RecyclerView rvFileList;

  @NonNull
  public final ImageView sbvLoadingIndicator;

  @NonNull
  public final ImageView tvCloudHeaderIcon;

  @NonNull
  public final TextView tvCloudHeaderTitle;

  @NonNull
  public final LinearLayout tvLoading;

  /**
   * Arguments are assigned without checks; a null here stays in the field until first use.
   */
  public FragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView imgCloudPickerChevron, @NonNull CardView layoutCloudFileList, @NonNull ComposeView composeSourceRail, @NonNull LinearLayout llBack, @NonNull LinearLayout llCloudPickerHeader, @NonNull TextView llToggle, @NonNull LinearLayout llcloud, @NonNull NestedScrollView mainContentScroll, @NonNull RecyclerView rvFileList, @NonNull ImageView sbvLoadingIndicator, @NonNull ImageView tvCloudHeaderIcon, @NonNull TextView tvCloudHeaderTitle, @NonNull LinearLayout tvLoading) {
    this.rootView = rootView;
    this.imgCloudPickerChevron = imgCloudPickerChevron;
    this.layoutCloudFileList = layoutCloudFileList;
    this.composeSourceRail = composeSourceRail;
    this.llBack = llBack;
    this.llCloudPickerHeader = llCloudPickerHeader;
    this.llToggle = llToggle;
    this.llcloud = llcloud;
    this.mainContentScroll = mainContentScroll;
    this.rvFileList = rvFileList;
    this.sbvLoadingIndicator = sbvLoadingIndicator;
    this.tvCloudHeaderIcon = tvCloudHeaderIcon;
    this.tvCloudHeaderTitle = tvCloudHeaderTitle;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
