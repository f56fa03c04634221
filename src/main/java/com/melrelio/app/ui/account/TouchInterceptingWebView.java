/*
 * WebView subclass that adjusts the parent's touch interception, then hands every event to the
 * standard WebView handling.
 */
package com.melrelio.app.ui.account;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

// Keeps the parent from intercepting touches while a gesture runs inside the web view.
public final class TouchInterceptingWebView extends WebView {

  public TouchInterceptingWebView(Context context) {
    super(context);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    Integer num;

    if (event != null) {
      num = Integer.valueOf(event.getActionMasked());
    } else {
      num = null;
    }

    // Down (0) and move (2) leave this flag true, which asks the parent not to intercept. A null
    // event makes it false.
    boolean isEnabled = true;

    if (num == null || num.intValue() != 0) {
      if (num == null || num.intValue() != 2) {
        isEnabled = false;
      }
    }

    if (isEnabled) {
      // Obtain parent safely
      ViewParent parent = getParent();

      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(true);
      }
    } else {
      // Up (1) and cancel (3) hand interception back to the parent. Any other action, such as a
      // pointer-down, changes nothing.
      boolean isUpOrCancel = false;

      if (num == null || num.intValue() != 1) {
        if (num != null && num.intValue() == 3) {
          isUpOrCancel = true;
        }
      } else {
        isUpOrCancel = true;
      }

      if (isUpOrCancel) {
        // Obtain parent safely
        ViewParent parent = getParent();

        if (parent != null) {
          parent.requestDisallowInterceptTouchEvent(false);
        }
      }
    }

    // The event always reaches super.onTouchEvent, whatever the parent was told.
    boolean handled = super.onTouchEvent(event);
    return handled;
  }
}
