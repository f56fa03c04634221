/*
 * Runs one of three no-argument UI actions selected by kind. Each branch casts target to the type
 * it expects.
 */
package app.ui.compose;

import android.content.Intent;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.res.FeedbackUtils;
import com.melrelio.app.ui.detail.MediaDetailActivity;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;
import com.melrelio.app.ui.player.SubtitleSettingsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MediaDetailAction implements Function0 {
    public final int kind;
    public final Object target;

    public MediaDetailAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj = this.target;
        switch (kind) {
            case 0:
                int stability = MediaDetailActivity.stability;
                MediaDetailActivity mediaDetailActivity = (MediaDetailActivity) obj;
                // Closes the menu before launching the source management screen, so the menu is
                // already collapsed when the user comes back.
                mediaDetailActivity.menuExpanded.setValue(Boolean.FALSE);
                mediaDetailActivity.startActivity(new Intent(mediaDetailActivity, MediaSourceManageActivity.class));
                return Unit.INSTANCE;
            case 1:
                SubtitleSettingsDialog subtitleSettingsDialog = (SubtitleSettingsDialog) this.target;
                // Only players whose subtitle capabilities report appearance support get the
                // background page. Others get a long toast whose message depends on whether
                // subtitle settings are available at all.
                if (subtitleSettingsDialog.playback.getPlayer().subtitleCapabilities().getAppearance()) {
                    SubtitleSettingsDialog.navigateTo(subtitleSettingsDialog, "background");
                } else {
                    Toast.makeText(subtitleSettingsDialog.getContext(), subtitleSettingsDialog.playback.getPlayer().subtitleCapabilities().getSettingsAvailable() ? 2131887184 : 2131887185, 1).show();
                }
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 writes a localized string into the MutableState held
                // in target.
                String text = FeedbackUtils.getLocalizedString(2131887343);
                ((MutableState) obj).setValue(text);
                return Unit.INSTANCE;
        }
    }
}
