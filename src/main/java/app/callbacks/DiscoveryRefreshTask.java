/*
 * Runnable that decides whether a DiscoveryFragment's view model should refresh, checking the live
 * uiState value first and falling back to the holder's currentState when that value is missing or
 * not stale.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import com.melrelio.app.MainActivity;
import com.melrelio.app.ui.home.discover.DiscoveryFragment;

import app.compose2.DiscoveryUiState;
import app.compose2.DiscoveryViewModel;

public final class DiscoveryRefreshTask implements Runnable {
    public final Fragment fragment;

    public DiscoveryRefreshTask(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int stability = MainActivity.defaultWindowFlags;
        DiscoveryFragment discoveryFragment = (DiscoveryFragment) this.fragment;
        DiscoveryUiState value = discoveryFragment.getViewModel().getState().getValue();
        // A null uiState value does not refresh here; it falls through to the currentState check
        // below.
        if (value != null && value.getStale()) {
            discoveryFragment.getViewModel().refresh();
            return;
        }
        DiscoveryViewModel stateHolder = discoveryFragment.getViewModel();
        // Reached when uiState is null or fresh; a fresh currentState ends the task, otherwise
        // refresh runs.
        if (!stateHolder.getCurrentState().getStale()) {
            return;
        }
        stateHolder.refresh();
    }
}
