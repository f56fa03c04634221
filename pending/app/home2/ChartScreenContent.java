/*
 * Body lambda that shows EmptyStateComposables.ChartScreen for a HomePanoramaChartListActivity.
 * When the Composer allows the body to run, it remembers two callbacks bound to the activity: an
 * ActivityAction used as a no-argument action and an ActivityCallback used as a one-argument one.
 * Each is rebuilt only when the activity instance changes. Both are then passed to ChartScreen
 * together with the HomeViewModel.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;

import com.melrelio.app.ui.actor.ActivityCallback;
import com.melrelio.app.ui.home.panorama.HomePanoramaChartListActivity;
import com.melrelio.app.ui.player.ActivityAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChartScreenContent implements Function2 {
    public final HomePanoramaChartListActivity content;
    public final HomeViewModel state;

    public ChartScreenContent(HomeViewModel state, HomePanoramaChartListActivity content) {
        this.state = state;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int i = HomePanoramaChartListActivity.DEFAULT_TARGET;
        // Skipping happens only when the low two bits equal 2 and the Composer permits it;
        // skipToGroupEnd then keeps what was drawn last time.
        if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            HomePanoramaChartListActivity homePanoramaChartListActivity = this.content;
            boolean changedInstance = composerImpl.changedInstance(homePanoramaChartListActivity);
            Object rememberedValue = composerImpl.rememberedValue();
            // Comparing against the activity instance means a new activity object gets a new
            // ActivityAction, so the remembered action never refers to an earlier instance.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ActivityAction(homePanoramaChartListActivity, 1);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            // The same activity is checked a second time because each changedInstance call uses
            // its own slot, which keeps the two remembered callbacks tracked independently.
            boolean changedInstance2 = composerImpl.changedInstance(homePanoramaChartListActivity);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new ActivityCallback(homePanoramaChartListActivity, 1);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            EmptyStateComposables.ChartScreen(this.state, function0, (Function1) rememberedValue2, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
