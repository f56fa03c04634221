/*
 * Reports a chosen row index to a choice sheet's onChange callback and then closes the sheet.
 */
package app.releasenotes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 表单选择运行器
 */
public final class SheetChoiceRunnable implements Function0 {
    public final ChoiceListDialog sheet;
    public final int index;

    public SheetChoiceRunnable(ChoiceListDialog sheet, int index) {
        this.sheet = sheet;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        sheet.onChange.invoke(index);
        // The sheet is dismissed after the callback, so the handler runs while the sheet is still
        // showing.
        sheet.dismiss();
        return Unit.INSTANCE;
    }
}
