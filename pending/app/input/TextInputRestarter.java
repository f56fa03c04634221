/*
 * Runnable holding a TextInputServiceAndroid; run passes that service to the static
 * TextInputServiceAndroid.a, so the call can be posted and made later.
 */
package app.input;

import androidx.compose.ui.text.input.TextInputServiceAndroid;

public final class TextInputRestarter
        implements Runnable {
    public final TextInputServiceAndroid service;

    public TextInputRestarter(TextInputServiceAndroid service) {
        this.service = service;
    }

    @Override
    public final void run() {
        TextInputServiceAndroid.a(this.service);
    }
}
