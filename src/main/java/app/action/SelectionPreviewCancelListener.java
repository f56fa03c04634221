/*
 * Clears the text selection manager's preview highlight when a CancellationSignal is cancelled.
 */
package app.action;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

public final class SelectionPreviewCancelListener implements CancellationSignal.OnCancelListener {
    public final TextFieldSelectionManager selectionManager;

    public SelectionPreviewCancelListener(TextFieldSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public void onCancel() {
        TextFieldSelectionManager manager = selectionManager;

        // The constructor accepts a null manager; in that case cancellation does nothing.
        if (manager != null) {
            manager.clearPreviewHighlight$foundation_release();
        }
    }
}
