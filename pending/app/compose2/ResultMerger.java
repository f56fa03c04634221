/*
 * Reduces a discovery state by folding in two fetch results: the first holds a pair of items and
 * pagination, the second a hot-items list, and either may be a Result.Failure.
 */
package app.compose2;

import java.util.List;

import catalog.CatalogPagination;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class ResultMerger implements Function1 {
    public final Object first;
    public final Object second;

    public ResultMerger(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object input) {
        DiscoveryUiState state = (DiscoveryUiState)input;
        Object firstResult = this.first;
        DiscoveryUiState stateOrig = state;

        // A failure, or a null pair component, leaves the state's existing items or pagination in
        // place.
        Pair firstPair = (Pair) ((firstResult instanceof Result.Failure) ? null : firstResult);
        List newItems = firstPair != null && firstPair.getFirst() != null
                ? (List)firstPair.getFirst() :
                stateOrig.items;
        Pair firstPaginated = (Pair) ((firstResult instanceof Result.Failure) ? null : firstResult);
        CatalogPagination newPagination = firstPaginated != null && firstPaginated.getSecond() != null
                ? (CatalogPagination)firstPaginated.getSecond() :
                stateOrig.pagination;

        Object secondResult = this.second;
        List newHotItems = (List) ((secondResult instanceof Result.Failure) ? null : secondResult);

        if (newHotItems == null)
            newHotItems = stateOrig.hotItems;

        DiscoveryUiState state2 = stateOrig;
        boolean isEmpty = newItems.isEmpty();
        // Error is flagged only when both lists end up empty and a fetch failed; for example, a
        // failed first fetch, a second returning [] and empty state.items give true, while any
        // item from either side gives false.
        boolean hasError = isEmpty && newHotItems.isEmpty()
                && ((firstResult instanceof Result.Failure) || (secondResult instanceof Result.Failure));

        // copy$default keeps the state's current value for each field whose bit is set in the
        // mask.
        return DiscoveryUiState.copy$default(state2, newHotItems, newItems, newPagination, false, false, hasError, false, 360);
    }
}
