package app.ui.widget;

import android.view.View;

/**
 * A {@link View.OnClickListener} that forwards clicks to the navigation click listener of the
 * toolbar, if one is set.
 */
public final class ForwardingClickListener implements View.OnClickListener {
  public final NavigationToolbar owner;

  public ForwardingClickListener(NavigationToolbar owner) {
    this.owner = owner;
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @Override
  public final void onClick(View v) {
    // The listener is read at click time, so one set later is used; when it is null the click does
    // nothing.
    if (owner.navigationClickListener != null) {
      owner.navigationClickListener.onClick(v);
    }
  }
}
