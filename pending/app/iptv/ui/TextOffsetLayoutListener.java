/*
 * Layout listener for a channel row that moves the row's leading icon to follow the width of its
 * title text each time the view is laid out again.
 */
package app.iptv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.common.MarkdownKt;

public final class TextOffsetLayoutListener implements View.OnLayoutChangeListener {
    public final ChannelRowView rowView;
    public final AppCompatActivity activity;

    public TextOffsetLayoutListener(ChannelRowView channelRowView, AppCompatActivity appCompatActivity) {
        this.rowView = channelRowView;
        this.activity = appCompatActivity;
    }

    // Moves the icon to just past the end of the visible title text.
    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        ChannelRowView channelRowView = this.rowView;
        View view2 = channelRowView.leadingIcon;
        TextView textView = channelRowView.title;
        // The offset is the measured text width, capped at the TextView width, plus 5 dp. For
        // example, text measuring 180 px in a 150 px view gives 150 px + dp(5), so a cut-off title
        // never pushes the icon past the view.
        view2.setTranslationX(Math.min(textView.getPaint().measureText(textView.getText().toString()), textView.getWidth()) + MarkdownKt.dp(this.activity, 5));
    }
}
