/*
 * Keeps the channel search in step with the search box. After every edit it stores the text as the
 * activity's query, shows the clear button only while there is text, and filters the channels
 * again.
 */
package app.iptv.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatImageButton;

import com.melrelio.app.ui.iptv.IptvActivity;

public final class IptvSearchTextWatcher implements TextWatcher {
    public final IptvActivity activity;
    public final AppCompatImageButton clearButton;

    public IptvSearchTextWatcher(IptvActivity activity, AppCompatImageButton clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override public void afterTextChanged(Editable s) {
        // An empty query gives 8, the platform's gone value, so the clear button hides; any other
        // text gives 0, which is visible. filterChannels also runs when the box is cleared.
        activity.searchQuery = String.valueOf(s); clearButton.setVisibility(activity.searchQuery.length() == 0 ? 8 : 0); activity.filterChannels();
    }
}
