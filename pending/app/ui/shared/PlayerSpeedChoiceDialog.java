package app.ui.shared;

import app.util.PlayerSettings;
import app.ui.widget.TvAlertDialogBuilder;

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/*
 * Функция: показывает диалог выбора шага перемотки из PlayerSettings.seekSteps
 * с заголовком titleResId.
 * Вход: нет напрямую; использует захваченные activity, titleResId и enabled.
 * Выход: Unit после показа диалога.
 */
public final class PlayerSpeedChoiceDialog implements Function0 {
    public final PlayerSettingsActivity activity;
    public final int titleResId;
    public final boolean enabled;
    public PlayerSpeedChoiceDialog(PlayerSettingsActivity activity, int titleResId, boolean enabled){
        this.activity = activity;
        this.titleResId = titleResId;
        this.enabled = enabled;
    }
    /**
     * Lists PlayerSettings.seekSteps as labels and checks the entry equal to the stored seek seconds
     * for the captured enabled flag.
     */
    @Override
    public final Object invoke(){
        int unused = PlayerSettingsActivity.INITIAL_VALUE;
        List seekSteps = PlayerSettings.seekSteps;
        TvAlertDialogBuilder ab = new TvAlertDialogBuilder(this.activity, 0);
        ab.setTitle(this.titleResId);
        ArrayList labels = new ArrayList(CollectionsKt.i(seekSteps));
        Iterator ii = seekSteps.iterator();
        while (ii.hasNext()) {
            // Each step is formatted as an int, and label i stays aligned with step i.
            labels.add(this.activity.getString(2131887017, new Object[]{Integer.valueOf(((Number) ii.next()).intValue())}));
        }
        CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
        List unused2 = PlayerSettings.seekSteps;
        // indexOf gives -1 when the stored value is not a listed step. The listener gets the same
        // list, so a clicked index maps back to its step.
        ab.setSingleChoiceItems(items, seekSteps.indexOf(Integer.valueOf(PlayerSettings.getSeekInterval(this.activity, this.enabled))), new SeekStepClickListener(this.activity, this.enabled, seekSteps));
        ab.setNegativeButton(2131886173);
        ab.show();
        return Unit.INSTANCE;
    }
}
