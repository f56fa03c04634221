/*
 * A single handler class that serves two unrelated callbacks, picked by the kind given at
 * construction. Each branch casts both the argument and the stored target to the types that branch
 * expects. A kind that does not match the target fails with a ClassCastException.
 */
package app.ui.gesture;

import android.widget.Toast;

import androidx.compose.ui.input.pointer.PointerEventKt;
import androidx.compose.ui.input.pointer.PointerInputChange;

import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity;

import compose.PointerFloatHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 0 forwards a pointer change's horizontal movement; any other kind shows a non-null message as a toast. */
public final class ErrorToastHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ErrorToastHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                PointerInputChange change = (PointerInputChange) obj;
                // positionChange packs x into the high 32 bits and y into the low 32 bits.
                // Shifting right by 32 and reading the bits as a float gives x only, so vertical
                // movement is dropped.
                Float deltaX = Float.intBitsToFloat((int) (PointerEventKt.positionChange(change) >> 32));
                ((PointerFloatHandler) this.target).invoke(change, deltaX);
                // The change is consumed only after the handler has received it.
                change.consume();
                return Unit.INSTANCE;
            }
            default: {
                String str = (String) obj;
                int i = SmbLoginActivity.initTrigger;
                if (str != null) {
                    // Duration 1 is Toast.LENGTH_LONG. The login activity serves as the toast's
                    // context.
                    Toast.makeText((SmbLoginActivity) this.target, str, 1).show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
