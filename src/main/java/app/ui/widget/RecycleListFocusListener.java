package app.ui.widget;

import android.view.View;

import android.widget.ListView;

import app.media.ResolutionUtilsKt;

/**
 * Focus-change listener for RecycleListView that updates the option colors.
 */
public final class RecycleListFocusListener implements View.OnFocusChangeListener {
    public final ListView listView;
    public final int paddingStart;
    public final int paddingEnd;
    public final int topPadding;
    public final float bottomPadding;

    public RecycleListFocusListener(ListView listView, int paddingStart, int paddingEnd, int topPadding, float bottomPadding) {
        this.listView = listView;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    public void onFocusChange(View view, boolean focused) {
        // Runs on both gaining and losing focus. The view and the focus state are ignored; the
        // colors depend only on the captured list and values.
        ResolutionUtilsKt.updateOptionColors(listView, paddingStart, paddingEnd, topPadding, bottomPadding);
    }
}
