/*
 * Builds the next home screen state from two load results on top of the current state. The paged
 * result is either a failure or a pair of an item list and a next-page value. The featured result
 * is either a failure or a list. Any part that failed keeps the value the current state already
 * holds.
 */
package app.home;

import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function1;

import models.NextPage;

public final class PageStateMapper implements Function1 {
    public final Object pagedResult;
    public final Object result;

    public PageStateMapper(Object pagedResult, Object result) {
        this.pagedResult = pagedResult;
        this.result = result;
    }

    @Override
    public final Object invoke(Object obj) {
        HomeUiState homeUiState = (HomeUiState) obj;
        Object paged = this.pagedResult;
        // A failed paged load becomes null here, so both the item list and the next-page value
        // below fall back to the current state.
        boolean isFailure = paged instanceof Result.Failure;
        Pair pair = (Pair) (isFailure ? null : paged);
        List list = pair != null ? (List) pair.getFirst() : null;
        if (list == null) {
            list = homeUiState.items;
        }
        Pair nextPagePair = (Pair) ((paged instanceof Result.Failure) ? null : paged);
        NextPage nextPage = nextPagePair != null ? (NextPage) nextPagePair.getSecond() : null;
        if (nextPage == null) {
            nextPage = homeUiState.nextPage;
        }
        Object loaded = this.result;
        // The featured list uses the same fallback when its load failed.
        List featured = (List) (!(loaded instanceof Result.Failure) ? loaded : null);
        if (featured == null) {
            featured = homeUiState.featured;
        }
        // Passes false for every other flag. The error flag is true only when nothing is left to
        // show and a load failed. For example, a failed page load with an empty featured list and
        // no earlier items gives true.
        return HomeUiState.copy(homeUiState, featured, list, nextPage, false, false, false, list.isEmpty() && featured.isEmpty() && ((paged instanceof Result.Failure) || (loaded instanceof Result.Failure)), false, 360);
    }
}
