/*
 * Flow collector that serves two screens by kind. For kind 0, each account state emission makes
 * the detail activity rebind its ratings, and the value itself is ignored. For other kinds, each
 * emitted list triggers section prefetching on the home view model, but only while its
 * notifyOnChange flag is set.
 */
package app.catalog2;

import app.data.repository.AccountUiState;
import app.home2.HomeViewModel2;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DualFlowCollector implements FlowCollector {
    public final int kind;
    public final Object target;

    public DualFlowCollector(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object target = this.target;
        switch (kind) {
            case 0:
                AccountUiState it = (AccountUiState) obj;
                int initMarker = MediaDetailActivity.stability;
                ((MediaDetailActivity) target).bindRatings();
                return Unit.INSTANCE;
            default:
                List it2 = (List) obj;
                HomeViewModel2 viewModel = (HomeViewModel2) target;
                // With the flag off, emissions are consumed without any effect.
                if (viewModel.notifyOnChange) {
                    viewModel.prefetchSections();
                }
                return Unit.INSTANCE;
        }
    }
}
