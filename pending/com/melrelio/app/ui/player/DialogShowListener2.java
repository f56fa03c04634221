/*
 * Places and sizes the dialog's window once it is shown, choosing among centered, wide and compact
 * placements. It then posts a follow-up action with the footer and provider header to the root
 * view.
 */
package com.melrelio.app.ui.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.ranges.RangesKt;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final float $density;
    public final LinearLayout $footer;
    public final boolean $isCentered;
    public final boolean $isWideLayout;
    public final TextView $providerHeader;
    public final Dialog $this_apply;
    public final LinearLayout root;

    public DialogShowListener2(Dialog dialog, LinearLayout root, boolean isCentered, boolean isWideLayout, float density, LinearLayout footer, TextView providerHeader) {
        this.$this_apply = dialog;
        this.root = root;
        this.$isCentered = isCentered;
        this.$isWideLayout = isWideLayout;
        this.$density = density;
        this.$footer = footer;
        this.$providerHeader = providerHeader;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Window window = this.$this_apply.getWindow();
        boolean isWideLayout = this.$isWideLayout;
        LinearLayout root = this.root;
        boolean isCentered = this.$isCentered;
        // When there is no window, nothing is placed, but the post below still happens.
        if (window != null) {
            // CENTER when centered, otherwise CENTER_VERTICAL or BOTTOM combined with END
            window.setGravity(isCentered ? 17 : (isWideLayout ? 16 : 80) | 8388613);
            WindowManager.LayoutParams attributes = window.getAttributes();
            float density = this.$density;
            // Offsets are in dp scaled by density. At density 2.0, the compact layout gets x = 80
            // and y = 270 pixels, the wide layout gets x = 48 and y = 0, and a centered dialog
            // gets 0 and 0.
            attributes.x = isCentered ? 0 : (int) ((isWideLayout ? 24 : 40) * density);
            attributes.y = isCentered ? 0 : (int) ((isWideLayout ? 0 : 135) * density);
            attributes.dimAmount = isCentered ? 0.18f : isWideLayout ? 0.35f : 0.0f;
            window.setAttributes(attributes);
            // The size depends only on isWideLayout, so a centered dialog still gets the wide or
            // the compact size.
            if (isWideLayout) {
                // At density 2.0 on a screen 1920 pixels tall, the window is 640 by 1920 − 96 =
                // 1824 pixels.
                window.setLayout((int) (320 * density), window.getContext().getResources().getDisplayMetrics().heightPixels - ((int) (48 * density)));
            } else {
                int width = (int) (225 * density);
                // The width spec is EXACTLY and the height spec is UNSPECIFIED, so the measured
                // height is the height the content asks for at 450 pixels wide (density 2.0).
                root.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                // The height is capped at the screen height minus 160 dp. At density 2.0 on a
                // 1920-pixel screen the cap is 1600, so a measured 1700 becomes 1600 and 900 stays
                // 900.
                window.setLayout(width, RangesKt.coerceAtMost(root.getMeasuredHeight(), window.getContext().getResources().getDisplayMetrics().heightPixels - ((int) (160 * density))));
            }
        }
        root.post(new SqlStatementHelpers.ViewPostAction(1, this.$footer, this.$providerHeader));
    }
}
