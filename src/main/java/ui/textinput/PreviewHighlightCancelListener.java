/*
 * When the CancellationSignal it is registered on is cancelled, clears the preview highlight of
 * the captured text field selection manager; with a null manager, cancellation does nothing.
 */
package ui.textinput;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

public final class PreviewHighlightCancelListener implements CancellationSignal.OnCancelListener {
    public final TextFieldSelectionManager manager;

    public PreviewHighlightCancelListener(TextFieldSelectionManager textFieldSelectionManager) {
        this.manager = textFieldSelectionManager;
    }

    @Override
    public final void onCancel() {
        // Reading the field into a local once means the null check and the call use the same
        // reference.
        TextFieldSelectionManager manager = this.manager;
        if (manager != null) {
            manager.clearPreviewHighlight$foundation_release();
        }
    }
}
