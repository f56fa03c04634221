/*
 * Runs one of two deferred actions, chosen by caseId when invoked. Id 0 hands the String in
 * developerMemo to the Function1 in featureFlag. Any other id puts the ContinueWatchingContent
 * from featureFlag in place of the first such entry in a MediaServerContentViewModel's items, then
 * posts a new MediaServerContentState. Each path returns Unit.
 */
package com.melrelio.app.ui.account;

import java.util.ArrayList;
import java.util.Iterator;

import app.feed.FeedHelpers;
import feed.MediaServerContentState;
import app.feed.MediaServerContentViewModel;
import app.media.model.ContinueWatchingContent;
import app.media.model.FeedItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The two Object fields are cast to a different type in each case, so they must match caseId or
 * invoke throws ClassCastException.
 */
public final class ActionThunk implements Function0 {
    public final int caseId;
    public final Object developerMemo;
    public final Object featureFlag;

    public ActionThunk(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.developerMemo = obj;
        this.featureFlag = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                String str = (String) this.developerMemo;
                // A null string skips the callback, but Unit is still returned.
                if (str != null) {
                    ((Function1) this.featureFlag).invoke(str);
                }
                return Unit.INSTANCE;
            default:
                // Replace the first continue-watching entry and publish the updated content
                MediaServerContentViewModel mediaServerContentViewModel = (MediaServerContentViewModel) this.developerMemo;
                Iterator it = mediaServerContentViewModel.items.iterator();
                // Finds the index of the first ContinueWatchingContent. For items [A, CW, B] the
                // loop stops with i = 1. If nothing matches, including on an empty list, i ends at
                // -1.
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (((FeedItem) it.next()) instanceof ContinueWatchingContent) {
                        break;
                    }
                    i++;
                }
                if (i >= 0) {
                    ArrayList list = mediaServerContentViewModel.items;
                    // The list is changed in place, so the view model's items field already holds
                    // the replacement when the state is rebuilt from it.
                    list.set(i, (ContinueWatchingContent) this.featureFlag);
                    mediaServerContentViewModel.contentState.setValue(new MediaServerContentState(FeedHelpers.groupEmptySections(list)));
                }
                return Unit.INSTANCE;
        }
    }
}
