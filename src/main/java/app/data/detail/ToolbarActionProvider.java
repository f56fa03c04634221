/*
 * Zero-argument function choosing its result by kind. Kind 0 returns true when the selection
 * manager's text toolbar is not shown, 1 returns the captured RoundedCornerShape, and any other
 * kind starts IptvEditActivity from the captured Context and returns Unit.
 */
package app.data.detail;

import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarActionProvider implements Function0 {
    public final int kind;
    public final Object target;

    public ToolbarActionProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A SourceDispatchFunction of kind 0 closes its context menu session only when
                // this returns true.
                return !((TextFieldSelectionManager) this.target).getTextToolbarShown$foundation_release();
            case 1:
                return (RoundedCornerShape) this.target;
            default:
                Context ctx = (Context) this.target;
                ctx.startActivity(new Intent(ctx, IptvEditActivity.class));
                return Unit.INSTANCE;
        }
    }
}
