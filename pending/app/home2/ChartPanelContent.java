/*
 * Body lambda that, when the Composer lets it run, draws a selectable row for the RECENT chart
 * filter and then a draggable list. The row title comes from PanoramaLabels.moduleTitle using the
 * context and the onClick map, and the row's checked state comes from
 * HomePanoramaPreferences.isAvailableIn using the theme map. Five callbacks are remembered in the
 * composition. Each is rebuilt only when an instance it captures changes, then passed to
 * ItemDialogs.SelectableRow or ItemDialogs.DraggableList.
 */
package app.home2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartPanelContent implements Function2 {
    public final Context content;
    public final HomePanoramaPreferences items;
    public final LinkedHashMap onClick;
    public final AppColors options;
    public final HomeViewModel2 state;
    public final LinkedHashMap theme;
    public final ArrayList toggle;

    public ChartPanelContent(Context content, LinkedHashMap onClick, AppColors options, HomePanoramaPreferences items, LinkedHashMap theme, ArrayList toggle, HomeViewModel2 state) {
        this.content = content;
        this.onClick = onClick;
        this.options = options;
        this.items = items;
        this.theme = theme;
        this.toggle = toggle;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The body runs unless the low two bits of the int equal 2 and the Composer allows
        // skipping. When it is skipped, skipToGroupEnd keeps the group's previous output.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            ChartFilterRecent chartFilterRecent = ChartFilterRecent.RECENT;
            Context context = this.content;
            LinkedHashMap linkedHashMap = this.onClick;
            String moduleTitle = PanoramaLabels.moduleTitle(context, chartFilterRecent, linkedHashMap);
            HomePanoramaPreferences homePanoramaPreferences = this.items;
            LinkedHashMap linkedHashMap2 = this.theme;
            boolean isAvailableIn = homePanoramaPreferences.isAvailableIn(chartFilterRecent, linkedHashMap2);
            ArrayList arrayList = this.toggle;
            // XOR with true negates isEmpty, so the value is true when the toggle list has at
            // least one entry. It becomes SelectableRow's fourth argument.
            boolean isEmpty = true ^ arrayList.isEmpty();
            HomeViewModel2 homeViewModel2 = this.state;
            // The bitwise | makes both changedInstance calls run, so both slots are read and
            // updated on every pass. A short-circuit || would skip the second call and shift every
            // later slot.
            boolean changedInstance = composerImpl.changedInstance(homeViewModel2) | composerImpl.changedInstance(linkedHashMap2);
            Object rememberedValue = composerImpl.rememberedValue();
            Object obj3 = Composer.Companion.getEmpty();
            // The Empty sentinel means this slot has never been filled, as on the first
            // composition, so a handler is created then even though nothing has changed.
            if (changedInstance || rememberedValue == obj3) {
                rememberedValue = new SelectionChangeHandler(homeViewModel2, linkedHashMap2);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            AppColors appColors = this.options;
            ItemDialogs.SelectableRow(moduleTitle, appColors, isAvailableIn, isEmpty, null, function1, composerImpl, 0, 16);
            boolean changedInstance2 = composerImpl.changedInstance(context) | composerImpl.changedInstance(linkedHashMap);
            Object rememberedValue2 = composerImpl.rememberedValue();
            // rememberedValue reads slots by position. These remember blocks must therefore run in
            // the same order on every pass; adding, removing or reordering one changes what all
            // later blocks read.
            if (changedInstance2 || rememberedValue2 == obj3) {
                rememberedValue2 = new ContextSourceMapper(context, linkedHashMap);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            Function1 function12 = (Function1) rememberedValue2;
            boolean changedInstance3 = composerImpl.changedInstance(homePanoramaPreferences) | composerImpl.changedInstance(linkedHashMap2);
            Object rememberedValue3 = composerImpl.rememberedValue();
            if (changedInstance3 || rememberedValue3 == obj3) {
                rememberedValue3 = new kotlinx.coroutines.android.b_2(2, homePanoramaPreferences, linkedHashMap2);
                composerImpl.updateRememberedValue(rememberedValue3);
            }
            Function1 function13 = (Function1) rememberedValue3;
            boolean changedInstance4 = composerImpl.changedInstance(homeViewModel2) | composerImpl.changedInstance(linkedHashMap2);
            Object rememberedValue4 = composerImpl.rememberedValue();
            if (changedInstance4 || rememberedValue4 == obj3) {
                rememberedValue4 = new MultiLambda(0, homeViewModel2, linkedHashMap2);
                composerImpl.updateRememberedValue(rememberedValue4);
            }
            // This handler is cast to Function2 because DraggableList takes a two-argument
            // callback in that position.
            Function2 function2 = (Function2) rememberedValue4;
            // Only the view model is tracked here, so a new theme map alone does not rebuild this
            // handler.
            boolean changedInstance5 = composerImpl.changedInstance(homeViewModel2);
            Object rememberedValue5 = composerImpl.rememberedValue();
            if (changedInstance5 || rememberedValue5 == obj3) {
                rememberedValue5 = new kotlinx.coroutines.channels.a_2(2, homeViewModel2);
                composerImpl.updateRememberedValue(rememberedValue5);
            }
            // The toggle list that set the row's flag is also the list being drawn and reordered.
            ItemDialogs.DraggableList(arrayList, function12, function13, appColors, function2, (Function1) rememberedValue5, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
