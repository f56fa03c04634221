/*
 * Repaints a list view's option colors whenever a watched view's focus changes, using colors and a
 * density value fixed at construction.
 */
package app.ui.widget;

import android.view.View;

import android.widget.ListView;

import app.media.ResolutionUtilsKt;

/**
 * Focus-change listener for RecycleListView that updates the option colors.
 */
public final class RecycleListFocusListener implements View.OnFocusChangeListener {
    public final ListView listView;
    public final int panel;
    public final int selected;
    public final int accent;
    public final float dp;

    public RecycleListFocusListener(ListView listView, int panel, int selected, int accent, float dp) {
        this.listView = listView;
        this.panel = panel;
        this.selected = selected;
        this.accent = accent;
        this.dp = dp;
    }

    public void onFocusChange(View view, boolean focused) {
        // Runs both when focus is gained and when it is lost. The view and focused arguments are
        // not consulted, so the same five values are passed each time.
        ResolutionUtilsKt.updateOptionColors(listView, panel, selected, accent, dp);
    }
}
