package app.ui.widget;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
  public final NavigationToolbar owner;

  /**
   * Constructs the listener to this owner.
   * @param owner The object upon which to call {@link NavigationToolbar#navigationClickListener}.
   */
  public OwnerClickListener(NavigationToolbar owner) {
    this.owner = owner;
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @Override
  public final void onClick(View v) {
    // Read on each click, so a listener assigned after construction is used, and a null one makes
    // the click do nothing.
    if (owner.navigationClickListener != null) {
      owner.navigationClickListener.onClick(v);
    }
  }
}
