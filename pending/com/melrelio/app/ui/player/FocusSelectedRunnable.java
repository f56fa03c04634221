/*
 * Runs one of two posted actions chosen by kind, with payload cast to match. Kind 0 scans a list
 * of row views for the first selected one and requests focus on it, falling back to the first row.
 * Any other kind hands the payload to AndroidConnectionStatusProvider.a.
 */
package com.melrelio.app.ui.player;

import android.view.View;

import io.sentry.android.core.internal.util.AndroidConnectionStatusProvider;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/** Kind 0 focuses the selected row, or the first row if none is selected. */
public final class FocusSelectedRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public FocusSelectedRunnable(int k, Object p) {
        this.kind = k;
        this.payload = p;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ArrayList rows = (ArrayList) payload;
                Iterator iterator = rows.iterator();
                Object candidate;
                // The loop stops at the first row whose isSelected() is true, and running out of
                // rows sets candidate to null; for rows [a, b (selected), c], b gets focus.
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (!((View) candidate).isSelected());
                View view = (View) candidate;
                if (view == null) {
                    view = (View) CollectionsKt.firstOrNull(rows);
                }
                // An empty list leaves view null, so nothing is focused.
                if (view != null) {
                    view.requestFocus();
                }
                return;
            default:
                AndroidConnectionStatusProvider.a((AndroidConnectionStatusProvider) payload);
                return;

        }
    }
}
