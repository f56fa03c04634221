/*
 * Runs one of four unrelated actions, picked by the dispatch number, and the target must be of the
 * type that number expects. 0 opens subtitle delay settings, 1 finishes a
 * LibrarySectionCreateActivity, 2 sets a Boolean MutableState to true, and any other value
 * finishes an IptvActivity.
 */
package com.melrelio.app.ui.player;

import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import com.melrelio.app.R;

import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity;
import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerMultiAction implements Function0<Unit> {
    public final int $$dispatch$$;
    public final Object $_activity;

    public PlayerMultiAction(int dispatch, Object target) {
        this.$$dispatch$$ = dispatch;
        this.$_activity = target;
    }

    @Override
    public Unit invoke() {
        int dispatch = this.$$dispatch$$;
        Object object = this.$_activity;
        switch (dispatch) {
            case 0:
                SubtitleSettingsDialog subtitleSettingsDialog = (SubtitleSettingsDialog) object;
                // Capabilities are read fresh on each call, so a change in the player after
                // construction is seen.
                if (subtitleSettingsDialog.playback.getPlayer().getSubtitleCapabilities().getDelay()) {
                    subtitleSettingsDialog.openDelay.invoke();
                    subtitleSettingsDialog.dismiss();
                    Unit unit = Unit.INSTANCE;
                } else {
                    // Without delay support, a long toast is shown instead. It says
                    // player_setting_unsupported if subtitle settings are available, and
                    // subtitle_settings_unavailable otherwise.
                    Toast.makeText(subtitleSettingsDialog.getContext(),
                            subtitleSettingsDialog.playback.getPlayer().getSubtitleCapabilities().getSettingsAvailable() ? R.string.player_setting_unsupported : R.string.subtitle_settings_unavailable, 1).show();
                }
                break;
            case 1:
                LibrarySectionCreateActivity sectionActivity = (LibrarySectionCreateActivity) object;
                int defaultSectionType = LibrarySectionCreateActivity.DEFAULT_SECTION_TYPE;
                sectionActivity.finish();
                break;
            case 2:
                MutableState<Boolean> state = (MutableState) object;
                // Writing the state lets any composable that reads it recompose with the new
                // value.
                state.setValue(true);
                break;
            default:
                IptvActivity iptvActivity = (IptvActivity) object;
                int defaultFlags = IptvActivity.DEFAULT_FLAGS;
                iptvActivity.finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
