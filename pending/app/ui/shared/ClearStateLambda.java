/*
 * Clears the settings fragment's uiState by setting it to null and returns Unit. The uiState must
 * be a SnapshotMutableStateImpl or the cast throws, and the write goes through Compose snapshot
 * state.
 */
package app.ui.shared;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.melrelio.app.ui.home.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateLambda implements Function0 {
    public final SettingsFragment fragment;

    public ClearStateLambda(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ((SnapshotMutableStateImpl) this.fragment.uiState).setValue(null);
        return Unit.INSTANCE;
    }
}
