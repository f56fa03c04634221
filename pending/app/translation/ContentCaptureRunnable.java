/*
 * A Runnable that holds one AndroidContentCaptureManager and, when run, passes it to the manager's
 * static method a. This lets that call be handed to anything that accepts a Runnable.
 */
package app.translation;

import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;

public final class ContentCaptureRunnable implements Runnable {
    public final AndroidContentCaptureManager manager;

    public ContentCaptureRunnable(AndroidContentCaptureManager androidContentCaptureManager) {
        this.manager = androidContentCaptureManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AndroidContentCaptureManager.a(this.manager);
    }
}
