/*
 * Text watcher for a search field that copies each edit into the activity's searchText, shows the
 * clear button only while that text is non-empty, and then calls renderChannels. The before and
 * during change callbacks do nothing, so all work happens once per edit after the text has
 * settled.
 */
package app.iptv.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatImageButton;

import com.melrelio.app.ui.iptv.IptvActivity;

public final class SearchTextWatcher implements TextWatcher {
    public final IptvActivity this$0;
    public final AppCompatImageButton $clearButton;

    public SearchTextWatcher(IptvActivity iptvActivity, AppCompatImageButton appCompatImageButton) {
        IptvActivity iptvActivity2 = iptvActivity;
        AppCompatImageButton appCompatImageButton2 = appCompatImageButton;
        this.this$0 = iptvActivity2;
        this.$clearButton = appCompatImageButton2;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        String valueOf = String.valueOf(editable);
        this.this$0.searchText = valueOf;
        AppCompatImageButton $clearButton = this.$clearButton;
        // 0 and 8 are View.VISIBLE and View.GONE, so with empty text the button is hidden and
        // takes no layout space.
        $clearButton.setVisibility(this.this$0.searchText.length() != 0 ? 0 : 8);
        this.this$0.renderChannels();
    }
}
