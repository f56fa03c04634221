/*
 * Action that selects a day in a DayGuideView and then redraws its day list.
 */
package app.iptv.ui;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetDateAction implements Function0 {
    public final DayGuideView guideView;
    public final LocalDate date;

    public SetDateAction(DayGuideView guideView, LocalDate date) {
        this.guideView = guideView;
        this.date = date;
    }

    @Override
    public Object invoke() {
        // The day is stored before renderDays, so the redraw shows the new selection.
        guideView.selectedDay = date;
        guideView.renderDays();
        return Unit.INSTANCE;
    }
}
