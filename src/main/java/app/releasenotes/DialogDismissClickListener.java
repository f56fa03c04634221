/*
 * Closes the held dialog when a view is tapped. The view itself is not used, so several buttons
 * can share one listener.
 */
package app.releasenotes;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框关闭按钮点击监听器
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
