package app.mediadetail;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import app.search.MediaSearchViewModel;
import app.data.repository.ZaldaDex;
import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared callback whose kind picks the branch; target and argument types must match the kind or a
 * ClassCastException is thrown.
 */
public final class DispatchAction implements Function0 {

	public final int kind;

	public final Object target;
	public final Object argument;

	public DispatchAction(int kind, Object target, Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final Object invoke() {
		Object argument = this.argument;
		Object target = this.target;
		switch (this.kind) {
			// Kind 0 needs a MediaDetailActivity target and a ZaldaDex argument.
			case 0:
				((SnapshotMutableStateImpl) ((MediaDetailActivity) target).selectedReviewState).setValue((ZaldaDex) argument);
				break;
			// Every other kind needs a MediaSearchViewModel target and a String source key.
			default:
				((MediaSearchViewModel) target).setSelectedSource((String) argument);
				break;
		}
		return Unit.INSTANCE;
	}
}
