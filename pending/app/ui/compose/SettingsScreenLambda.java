/*
 * Composable content that draws a column of settings action rows: an optional first row when
 * onGenerate is non-null, then backup and restore rows, an optional folder-access row when value
 * is true, and a stats row. Each row gets a localized label, an icon resource id, a text color
 * from the captured AppColors and a click action remembered in the composition. Each action is
 * built from onRestore paired with the row's own callback. It is rebuilt only when
 * Composer.changed reports that either of the two changed, or when nothing is remembered yet. When
 * the composer allows skipping, the whole body is skipped.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.melrelio.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class SettingsScreenLambda implements Function2 {
    public final AppColors colors;
    public final Function0 onClear;
    public final Function0 onGenerate;
    public final Function0 onRestore;
    public final boolean value;
    public final Function0 onSyncRestore;
    public final Function0 onFolderAccess;
    public final Function0 onStats;

    public SettingsScreenLambda(Function0 onGenerate, AppColors appColors, Function0 onRestore, Function0 onClear, Function0 onSyncRestore, boolean value, Function0 onFolderAccess, Function0 onStats) {
        this.onGenerate = onGenerate;
        this.colors = appColors;
        this.onRestore = onRestore;
        this.onClear = onClear;
        this.onSyncRestore = onSyncRestore;
        this.value = value;
        this.onFolderAccess = onFolderAccess;
        this.onStats = onStats;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        int changedFlags = (Integer) changed;
        // (changedFlags & 3) != 2 is false only when the low two bits equal 2. With flags 2 the
        // composer may skip and control goes to skipToGroupEnd; with flags 0, 1 or 3 the body
        // runs.
        if (composerImpl.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
            AppColors appColors = this.colors;
            Function0 generate = this.onGenerate;
            Function0 restore = this.onRestore;
            // The two branches open replace groups under different keys, so the composer keeps the
            // optional row's slots apart from the no-row case. The single endReplaceGroup after
            // the if closes whichever group was opened.
            if (generate == null) {
                composerImpl.startReplaceGroup(1753805095);
            } else {
                composerImpl.startReplaceGroup(1753805096);
                String stringResource = StringResources_androidKt.stringResource(R.string.back, composerImpl, 0);
                // The non-short-circuit | makes both changed calls run every time, so the
                // composer's slot reads keep a fixed order. The remembered action is recreated
                // only if either callback changed or no value was stored yet.
                boolean invalid = composerImpl.changed(restore) | composerImpl.changed(generate);
                Object rememberedValue = composerImpl.rememberedValue();
                if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                    // SelectionLambda kind 0 invokes restore first and then generate.
                    rememberedValue = new SelectionLambda(0, restore, generate);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                ServerComposablesKt.ActionRow(stringResource, 2131231111, appColors.getTextPrimary(), appColors, true, (Function0) rememberedValue, composerImpl, 24576);
            }
            composerImpl.endReplaceGroup();
            String backupLabel = StringResources_androidKt.stringResource(R.string.sync_backup, composerImpl, 0);
            Function0 clear = this.onClear;
            boolean backupInvalid = composerImpl.changed(restore) | composerImpl.changed(clear);
            Object backupAction = composerImpl.rememberedValue();
            if (backupInvalid || backupAction == Composer.Companion.getEmpty()) {
                // Runs onRestore and then onClear, in that order.
                backupAction = new ChainedActionLambda(restore, clear);
                composerImpl.updateRememberedValue(backupAction);
            }
            ServerComposablesKt.ActionRow(backupLabel, 2131231073, appColors.getTextPrimary(), appColors, true, (Function0) backupAction, composerImpl, 24576);
            String restoreLabel = StringResources_androidKt.stringResource(R.string.sync_restore, composerImpl, 0);
            Function0 syncRestore = this.onSyncRestore;
            boolean restoreInvalid = composerImpl.changed(restore) | composerImpl.changed(syncRestore);
            Object restoreAction = composerImpl.rememberedValue();
            if (restoreInvalid || restoreAction == Composer.Companion.getEmpty()) {
                restoreAction = new LoginNavigationAction(0, restore, syncRestore);
                composerImpl.updateRememberedValue(restoreAction);
            }
            ServerComposablesKt.ActionRow(restoreLabel, 2131231095, appColors.getTextPrimary(), appColors, true, (Function0) restoreAction, composerImpl, 24576);
            // The folder row exists only when value is true. The else branch opens an empty group
            // under another key, so the stats row after it keeps a stable position in the
            // composition.
            if (this.value) {
                composerImpl.startReplaceGroup(1754464776);
                String folderLabel = StringResources_androidKt.stringResource(R.string.access_folders_permission, composerImpl, 0);
                Function0 folderAccess = this.onFolderAccess;
                boolean folderInvalid = composerImpl.changed(restore) | composerImpl.changed(folderAccess);
                Object folderAction = composerImpl.rememberedValue();
                if (folderInvalid || folderAction == Composer.Companion.getEmpty()) {
                    folderAction = new FolderAccessLambda(restore, folderAccess, 0);
                    composerImpl.updateRememberedValue(folderAction);
                }
                ServerComposablesKt.ActionRow(folderLabel, 2131231069, appColors.getTextPrimary(), appColors, true, (Function0) folderAction, composerImpl, 24576);
            } else {
                composerImpl.startReplaceGroup(1709645782);
            }
            composerImpl.endReplaceGroup();
            String statsLabel = StringResources_androidKt.stringResource(R.string.stats, composerImpl, 0);
            Function0 stats = this.onStats;
            boolean statsInvalid = composerImpl.changed(restore) | composerImpl.changed(stats);
            Object statsAction = composerImpl.rememberedValue();
            if (statsInvalid || statsAction == Composer.Companion.getEmpty()) {
                statsAction = new CollectionSummary(restore, stats, 0);
                composerImpl.updateRememberedValue(statsAction);
            }
            // Unlike the rows above, stats uses the secondary text color and passes false as the
            // fifth ActionRow argument.
            ServerComposablesKt.ActionRow(statsLabel, 2131231074, appColors.getTextSecondary(), appColors, false, (Function0) statsAction, composerImpl, 24576);
        } else {
            // Reached when the composer reports the body can be skipped; it jumps past this
            // group's content, so the previous output stays in place.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
