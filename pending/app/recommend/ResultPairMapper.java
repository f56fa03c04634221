/*
 * Merges the outcomes of two loads into a copy of the given FeedState. One is a paged load that
 * yields a Pair of item list and PageInfo; the other is a list load for recent items. Each field
 * keeps the current state's value when its load failed or gave null, and the copy's remaining
 * flags are set false.
 */
package app.recommend;

import java.util.List;

import app.catalog.PageInfo;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class ResultPairMapper implements Function1 {
    /**
     * Holds either a Pair or a Result.Failure, matching the boxed form of kotlin.Result.
     */
    public final Object pairResult;
    public final Object listResult;

    public ResultPairMapper(Object obj, Object obj2) {
        this.pairResult = obj;
        this.listResult = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        List list;
        FeedState feedState = (FeedState) obj;
        Object pairRes = this.pairResult;
        Pair pair = (Pair) ((pairRes instanceof Result.Failure) ? null : pairRes);
        // A failed load, a null Pair and a Pair whose first element is null all keep
        // feedState.pagedItems.
        if (pair == null || (list = (List) pair.getFirst()) == null) {
            list = feedState.pagedItems;
        }
        Object pairRes2 = this.pairResult;
        Object pageInfoObj = (pairRes2 instanceof Result.Failure) ? null : pairRes2;
        Pair pair2 = (Pair) pageInfoObj;
        PageInfo emptyPageInfo = pair2 != null ? (PageInfo) pair2.getSecond() : null;
        if (emptyPageInfo == null) {
            emptyPageInfo = feedState.pageInfo;
        }
        Object listRes = this.listResult;
        Object itemsObj = (listRes instanceof Result.Failure) ? null : listRes;
        List itemsList = (List) itemsObj;
        List emptyItemList = itemsList;
        // When the list load failed, the recent items stay as they were; for example, a failure
        // with three existing recent items keeps those three.
        if (itemsList == null) {
            emptyItemList = feedState.recentItems;
        }
        boolean didFailPaged = this.pairResult instanceof Result.Failure;
        boolean didFail = this.listResult instanceof Result.Failure;
        // The error flag is set only when nothing could be shown and at least one load failed.
        return FeedState.copy$default(feedState, emptyItemList, list, emptyPageInfo, false, false, false,
                list.isEmpty() && emptyItemList.isEmpty() && (didFailPaged || didFail), false, 360);
    }
}
