/*
 * Keeps a channel row's live dot placed just after its title whenever the row's layout changes.
 */
package app.iptv.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.analytics.UiHelpersKtKt;

public final class TitleOffsetListener implements View.OnLayoutChangeListener {
    public final ChannelItemView holder;
    public final AppCompatActivity host;

    public TitleOffsetListener(final ChannelItemView holder, final AppCompatActivity host) {
        this.holder = holder;
        this.host = host;
    }

    @Override
    public final void onLayoutChange(final View view, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        final View liveDot = this.holder.getLiveDot();
        final TextView title = this.holder.getTitle();
        // Place the dot just after the end of the rendered title text.
        final float min = Math.min(title.getPaint().measureText(title.getText().toString()), title.getWidth());
        // Example: at density 2 the 5 dp gap is 10 px. Text measuring 180 px in a 150 px view then
        // puts the dot at 160 px.
        final int spacing = UiHelpersKtKt.dpToPx(this.host, 5);
        liveDot.setTranslationX(min + spacing);
    }
}
