/*
 * One-argument callback whose mode chooses the action. Mode 0 passes the target, as a
 * SnapshotStateObserver, together with the argument to SnapshotStateObserver.c and returns its
 * result. Any other mode calls populateSettings on the target SettingsFragment and returns Unit.
 */
package app.ui.callbacks;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import com.melrelio.app.ui.home.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsActionFunction implements Function1 {
	public final int mode;
	/**
	 * Its runtime type must match mode, or the cast in invoke throws ClassCastException.
	 */
	public final Object target;

	public SettingsActionFunction(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (mode) {
			case 0:
				return SnapshotStateObserver.c((SnapshotStateObserver)target, obj);
			default:
				((SettingsFragment)target).populateSettings();
				return Unit.INSTANCE;
		}
	}
}
