/*
 * Skippable composable block that renders MainScreen.MainContent for the captured MainActivity.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;

import com.melrelio.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainActivityContentLambda implements Function2 {
    public final MainActivity activity;

    public MainActivityContentLambda(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        // When the low two bits equal 2, the composer skips to the group end. Otherwise
        // MainContent runs with a changed mask of 0, so it treats every argument as uncertain.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            MainScreen.MainContent(activity, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
