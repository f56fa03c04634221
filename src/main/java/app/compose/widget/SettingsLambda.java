/*
 * Serves three callbacks chosen by kind. Kind 0 returns the captured object as a
 * RoundedCornerShape, and kind 1 opens the IPTV edit screen from a Context. Any other kind shows a
 * single-choice dialog of appearance settings on a GeneralSettingsActivity. The required type of
 * context therefore depends on kind, and a mismatch fails at the cast.
 */
package app.compose.widget;

import app.util.AppearanceSetting;
import app.util.AppearanceSettingsHolder;

import android.content.Context;
import android.content.Intent;

import androidx.compose.foundation.shape.RoundedCornerShape;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity;
import com.melrelio.app.ui.iptv.IptvEditActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

import app.settings.actions.PlayButtonStyleListener;
import com.melrelio.app.R;

public final class SettingsLambda implements Function0 {
    public final int kind;
    public final Object context;

    public SettingsLambda(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return (RoundedCornerShape) context;
            case 1: {
                Context ctx = (Context) context;
                ctx.startActivity(new Intent(ctx, IptvEditActivity.class));
                return Unit.INSTANCE;
            }
            default: {
                GeneralSettingsActivity activity = (GeneralSettingsActivity) context;
                EnumEntries entries = AppearanceSetting.getEntries();
                // Labels are built in ENTRIES order, so a clicked position is also the index of
                // the matching entry in the entries list the listener receives.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    list.add(activity.getString(((AppearanceSetting) iterator.next()).getLabelRes()));
                }
                String[] labels = (String[]) list.toArray(new String[0]);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setTitle(R.string.play_button_style_title);
                // If the current setting is not among the entries, indexOf returns -1 and the
                // dialog opens with no item checked.
                builder.setSingleChoiceItems((CharSequence[]) labels, entries.indexOf(AppearanceSettingsHolder.INSTANCE.current(activity)),
                        new PlayButtonStyleListener(activity, entries));
                builder.setNegativeButton(R.string.dialog_cancel_alt, null);
                builder.show();
                return Unit.INSTANCE;
            }
        }
    }
}
