/*
 * Runs one of two actions picked by kind. Kind 0 builds and shows a single-choice dialog of the
 * PlayerSettings.speedValues entries above 1, preselects the stored hold speed and lets a
 * HoldSpeedClickListener handle taps. Any other kind calls TextAnnotatedStringNode.c on the
 * captured node and returns Boolean.TRUE instead of Unit.
 */
package app.ui.shared;

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;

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
 * Функция: Function0 с диспетчером по kind; ветка 0 — диалог выбора
 * скорости удержания (только значения больше 1), иначе —
 * TextAnnotatedStringNode.c для захваченного узла.
 * Вход: нет; использует захваченный target.
 * Выход: Unit для ветки 0, иначе Boolean.TRUE.
 */
public final class PlayerSettingsDialogAction implements Function0 {
    public final int kind;
    /**
     * A PlayerSettingsActivity for kind 0, otherwise a TextAnnotatedStringNode.
     */
    public final Object target;
    public PlayerSettingsDialogAction(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(){
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                int unused = PlayerSettingsActivity.INITIAL_VALUE;
                float[] allSpeeds = PlayerSettings.speedValues;
                ArrayList speeds = new ArrayList();
                // Keeps only speeds strictly above 1.0f, so 1.0 itself is dropped. From 0.5, 1.0,
                // 1.5 and 2.0 the list becomes 1.5 and 2.0.
                for (float it : allSpeeds) {
                    if (it > 1.0f) {
                        speeds.add(Float.valueOf(it));
                    }
                }
                TvAlertDialogBuilder ab = new TvAlertDialogBuilder((PlayerSettingsActivity) obj, 0);
                ab.setTitle(2131887012);
                List unused2 = PlayerSettings.seekSteps;
                // labels is sized from speeds and filled in the same order, so label i describes
                // speeds element i. The listener gets the same speeds list to map a tapped index
                // back to a value.
                ArrayList labels = new ArrayList(CollectionsKt.i(speeds));
                Iterator it3 = speeds.iterator();
                while (it3.hasNext()) {
                    labels.add(PlayerSettings.getSpeedLabel(((Number) it3.next()).floatValue()));
                }
                CharSequence[] items = (CharSequence[]) labels.toArray(new String[0]);
                // Float.valueOf equality compares exact values. A stored hold speed that is not
                // among the filtered speeds makes indexOf return -1, which is passed on as the
                // checked index.
                ab.setSingleChoiceItems(items, speeds.indexOf(Float.valueOf(PlayerSettings.getHoldSpeed((PlayerSettingsActivity) obj))), new HoldSpeedClickListener((PlayerSettingsActivity) obj, speeds));
                ab.setNegativeButton(2131886173);
                ab.show();
                return Unit.INSTANCE;
            default:
                TextAnnotatedStringNode.c((TextAnnotatedStringNode) this.target);
                return Boolean.TRUE;
        }
    }
}
