/*
 * Positions and sizes a ResourcePickerDialog's window once it is shown, then queues focus onto a
 * row. Placement follows the dialog's centered flag: centered uses no offset and a dim of 0.35,
 * otherwise a dp(40)/dp(135) offset and no dim. The height is the content's measured height,
 * capped at the screen height minus dp(160), and that cap is never below dp(64). Focus is posted
 * to the content view so that FocusSelectedRunnable kind 0 runs after layout.
 */
package com.melrelio.app.ui.player;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kotlin.ranges.RangesKt;

public final class DialogShowListener3 implements DialogInterface.OnShowListener {
    public final ResourcePickerDialog dialog;
    public final LinearLayout content;
    public final int width;
    public final ArrayList rows;

    public DialogShowListener3(ResourcePickerDialog dialog, LinearLayout linearLayout, int width, ArrayList arrayList) {
        this.dialog = dialog;
        this.content = linearLayout;
        this.width = width;
        this.rows = arrayList;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ResourcePickerDialog dialog = this.dialog;
        Window window = dialog.getWindow();
        View content = this.content;
        // With no window nothing is placed or sized, but row focus is still posted.
        if (window != null) {
            boolean centered = dialog.centered;
            window.setGravity(centered ? 17 : 8388693);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = centered ? 0 : dialog.dp(40);
            attributes.y = centered ? 0 : dialog.dp(135);
            attributes.dimAmount = centered ? 0.35F : 0.0F;
            window.setAttributes(attributes);
            int width = this.width;
            // The content has to be measured against the target width before its measured height
            // is read below.
            content.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
            // Keep the dialog within the screen height, leaving a margin.
            int maxHeight = window.getContext().getResources().getDisplayMetrics().heightPixels - dialog.dp(160);
            // Example: on a 2000px screen where dp(160) is 320px, the cap is 1680px, so content
            // measuring 900px keeps 900px; if the screen minus dp(160) falls below dp(64), dp(64)
            // is the cap.
            window.setLayout(width, RangesKt.coerceAtMost(content.getMeasuredHeight(), RangesKt.coerceAtLeast(maxHeight, dialog.dp(64))));
        }
        content.post(new FocusSelectedRunnable(0, rows));
    }
}
