/*
 * Layout listener that, on each layout of the view it is registered on, moves a holder's offset
 * view horizontally to just past the drawn end of its text view's text.
 */
package app.iptv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.media2.UiFactory;

public final class TextOffsetListener implements View.OnLayoutChangeListener {
    public final AppCompatActivity $activity;
    public final ChannelItemView $holder;

    public TextOffsetListener(ChannelItemView channelItemView, AppCompatActivity appCompatActivity) {
        this.$holder = channelItemView;
        this.$activity = appCompatActivity;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        View offsetView = this.$holder.offsetView;
        TextView textView = this.$holder.textView;
        // Place the offset view right after the visible end of the text
        offsetView.setTranslationX(Math.min(textView.getPaint().measureText(textView.getText().toString()), textView.getWidth()) + UiFactory.INSTANCE.dpToPx(this.$activity, 5));
    }
}
