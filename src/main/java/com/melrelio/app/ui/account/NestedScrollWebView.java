/*
 * WebView that asks its parent not to intercept touches from the first down event through every
 * move, and gives that back on up or cancel. This lets scrolling inside the page take priority
 * over a scrolling container around the view.
 */
package com.melrelio.app.ui.account;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/* Keeps touch gestures inside the web view while a press or move is in progress. */
public final class NestedScrollWebView extends WebView {
    public NestedScrollWebView(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Integer valueOf = motionEvent != null ? Integer.valueOf(motionEvent.getActionMasked()) : null;
        // Action codes 0 and 2 are MotionEvent.ACTION_DOWN and ACTION_MOVE. The request is
        // repeated on every move, not only on down.
        if ((valueOf != null && valueOf.intValue() == 0) || (valueOf != null && valueOf.intValue() == 2)) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else if ((valueOf != null && valueOf.intValue() == 1) || (valueOf != null && valueOf.intValue() == 3)) {
            // Up (1) and cancel (3) end the gesture, so the parent may intercept again.
            ViewParent parent2 = getParent();
            if (parent2 != null) {
                parent2.requestDisallowInterceptTouchEvent(false);
            }
        }
        // A null event skips both branches and is still passed on to the WebView.
        return super.onTouchEvent(motionEvent);
    }
}
