/*
 * Gives every section two typed list views: getImages yields items only for a CollectionsSection
 * and getTexts yields works only for a RankingSection, so callers can read either list without
 * checking the subclass.
 */
package app.home2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Base of the sections; each getter returns its subclass's list or an empty list. */
abstract public class PanelItems {
    public final List<HomePanoramaCollection> getImages() {
        Object obj = null;
        boolean z = this instanceof CollectionsSection;

        CollectionsSection a = (CollectionsSection)((z ? this : null));
        if (a != null) {
            obj = a.getItems();
        }
        // Falls back to the empty list both when this is another section type and when getItems
        // returned null; a RankingSection, for example, gets an empty list here.
        if (obj == null) {
            obj = CollectionsKt.emptyList();
        }
        return (List)obj;
    }

    public final List<HomePanoramaRankedWork> getTexts() {
        Object obj = null;
        boolean z = this instanceof RankingSection;

        RankingSection a = (RankingSection)((z ? this : null));
        if (a != null) {
            obj = a.getWorks();
        }
        if (obj == null) {
            obj = CollectionsKt.emptyList();
        }
        return (List)obj;
    }
}
