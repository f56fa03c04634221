/*
 * No-argument action that empties the bound EditText; any TextWatcher on that field is notified
 * just as for a typed edit.
 */
package app.iptv.ui;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearTextAction implements Function0<Unit> {
    public final EditText $input;

    public ClearTextAction(EditText editText) {
        this.$input = editText;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.$input.setText("");
        return Unit.INSTANCE;
    }
}
