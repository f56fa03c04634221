/*
 * Picks an action by kind: kind 0 writes the stored ContentCategory into a MutableState target,
 * and any other kind reads the section of a SectionWithMedia target and passes it to the stored
 * Function1.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import app.media.SectionWithMedia;
import app.media.TextRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SetOrNotifyAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object value;

    /**
     * value comes before target here, the reverse of the field order; in the second kind, value is
     * the callback.
     */
    public SetOrNotifyAction(int kind, Object value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ContentCategory value = (ContentCategory) this.value;
                ((MutableState) this.target).setValue(value);
                return Unit.INSTANCE;
            default:
                TextRecord textRecord = ((SectionWithMedia) this.target).getSection();
                ((Function1) this.value).invoke(textRecord);
                return Unit.INSTANCE;
        }
    }
}
