/*
 * Switches a guide view to one captured day and then refreshes it; the day is set first so the
 * refresh runs after selectedDay has changed.
 */
package app.iptv.ui;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetDateAndReloadAction implements Function0 {
    public final ProgramGuideView owner;
    public final LocalDate date;

    public SetDateAndReloadAction(ProgramGuideView programGuideView, LocalDate localDate) {
        this.owner = programGuideView;
        this.date = localDate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.owner.selectedDay = this.date;
        this.owner.refresh();
        return Unit.INSTANCE;
    }
}
