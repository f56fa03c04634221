/*
 * Composable body that reads the selected tab index from shared state during composition, so
 * Compose runs it again whenever that index changes. For the home tab it renders
 * ContentComposables.HomeContent with the current folder, the enabled flag, whether the captured
 * item list is non-empty, four callbacks and a focus modifier. Any other tab gets
 * MainScreen.OtherTabContent. The callbacks and the focus-properties lambda are cached in composer
 * slots, so recompositions reuse the same objects unless a keyed input changes.
 */
package app.player.ui;

import app.backdrop2.HomeTab;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusPropertiesKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.fragment.app.FragmentActivity;

import com.melrelio.app.data.model.MediaFolder;
import app.home.SelectionController;
import app.iptv.ui.ActivityLaunchFunction0;
import app.text.savers.ParagraphOrFocusLambda;

import com.melrelio.app.ui.player.PlayerActivityAction;

import java.util.List;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FocusedHomeContent implements Function2 {
    public final EnumEntries tabEntries;
    public final List items;
    public final FocusRequester focusRequester;
    public final SelectionController selectionController;
    public final FragmentActivity activity;
    public final MutableState selectedIndexState;
    public final MutableState folderState;
    public final MutableState enabledState;
    public final MutableState visibleState;
    public final MutableState requesterState;
    public final MutableState focusedState;

    public FocusedHomeContent(EnumEntries tabEntries, List items, FocusRequester focusRequester, SelectionController selectionController, FragmentActivity activity, MutableState selectedIndexState, MutableState folderState,
            MutableState enabledState, MutableState visibleState, MutableState requesterState, MutableState focusedState) {
        this.tabEntries = tabEntries;
        this.items = items;
        this.focusRequester = focusRequester;
        this.selectionController = selectionController;
        this.activity = activity;
        this.selectedIndexState = selectedIndexState;
        this.folderState = folderState;
        this.enabledState = enabledState;
        this.visibleState = visibleState;
        this.requesterState = requesterState;
        this.focusedState = focusedState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body is skipped only when the low two changed bits equal 2 and the low bit, passed
        // as the force flag, is clear; otherwise both branches are evaluated as needed.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            int selectedIndex = ((Number) selectedIndexState.getValue()).intValue();
            // The stored index must lie within the tab entries, or get throws; an index of 0 picks
            // the first enum entry.
            if (tabEntries.get(selectedIndex) == HomeTab.HOME) {
                // Each branch opens a replace group with its own key, so switching between the
                // home tab and another tab discards the old branch's slots instead of reusing
                // them.
                composer.startReplaceGroup(1831677051);
                MediaFolder folder = (MediaFolder) folderState.getValue();
                boolean enabled = (Boolean) enabledState.getValue();
                boolean hasItems = !items.isEmpty();
                Modifier.Companion companion = Modifier.Companion;
                FocusRequester focusRequester = this.focusRequester;
                Modifier modifier = FocusRequesterModifierKt.focusRequester(companion, focusRequester);
                // rememberedValue hands out slots in call order, so the four cached values below
                // must keep this order on every recomposition; reordering them would feed a cached
                // object of the wrong type to the casts.
                Object focusProperties = composer.rememberedValue();
                if (focusProperties == Composer.Companion.getEmpty()) {
                    focusProperties = new ParagraphOrFocusLambda(1);
                    composer.updateRememberedValue(focusProperties);
                }
                Modifier focusModifier = FocusPropertiesKt.focusProperties(modifier, (Function1) focusProperties);
                // Cached with no key: it is built once from the focus requester and states present
                // at first composition and kept afterwards, even if those fields refer to other
                // objects on a later call.
                Object restoreFocus = composer.rememberedValue();
                if (restoreFocus == Composer.Companion.getEmpty()) {
                    MutableState requesterState = this.requesterState;
                    MutableState focusedState = this.focusedState;
                    MutableState visibleState = this.visibleState;
                    restoreFocus = new HomeFocusRestorer(focusRequester, visibleState, requesterState, focusedState);
                    composer.updateRememberedValue(restoreFocus);
                }
                Function0 restoreFocusAction = (Function0) restoreFocus;
                SelectionController selectionController = this.selectionController;
                // changedInstance compares by identity with the instance seen last time, so any
                // different controller object rebuilds the action, even one that would compare
                // equal.
                boolean selectionChanged = composer.changedInstance(selectionController);
                Object selectionAction = composer.rememberedValue();
                if (selectionChanged || selectionAction == Composer.Companion.getEmpty()) {
                    selectionAction = new SelectionControllerAction(selectionController);
                    composer.updateRememberedValue(selectionAction);
                }
                Function0 selectionFunction = (Function0) selectionAction;
                FragmentActivity activity = this.activity;
                boolean activityChanged = composer.changedInstance(activity);
                Object launchAction = composer.rememberedValue();
                if (activityChanged || launchAction == Composer.Companion.getEmpty()) {
                    launchAction = new ActivityLaunchFunction0(activity, 1);
                    composer.updateRememberedValue(launchAction);
                }
                Function0 launchFunction = (Function0) launchAction;
                // A second changedInstance call is needed because each call consumes its own slot;
                // reusing activityChanged would shift the slot sequence so the player action read
                // the wrong remembered value.
                boolean activityChangedAgain = composer.changedInstance(activity);
                Object playerAction = composer.rememberedValue();
                if (activityChangedAgain || playerAction == Composer.Companion.getEmpty()) {
                    playerAction = new PlayerActivityAction(activity, 1);
                    composer.updateRememberedValue(playerAction);
                }
                ContentComposables.HomeContent(folder, enabled, hasItems, restoreFocusAction, selectionFunction, launchFunction, (Function0) playerAction, focusModifier, composer, 3072);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1832528187);
                MainScreen.OtherTabContent(0, composer);
                composer.endReplaceGroup();
            }
        } else {
            // Nothing changed and no force: the previously emitted content stays as it is and
            // neither branch is evaluated.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
