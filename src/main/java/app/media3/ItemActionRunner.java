/*
 * Action that reads the section from a SectionWithMedia holder when it runs and hands it to
 * onSelect.
 */
package app.media3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.media.SectionWithMedia;
import app.media.TextRecord;

public final class ItemActionRunner implements Function0 {
    public final Function1 onSelect;
    public final SectionWithMedia holder;

    public ItemActionRunner(Function1 onSelect, SectionWithMedia holder) {
        this.onSelect = onSelect;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        // getSection() is called at invocation, not at construction, so onSelect gets whatever the
        // holder has then, null included.
        TextRecord section = this.holder.getSection();
        this.onSelect.invoke(section);
        return Unit.INSTANCE;
    }
}
