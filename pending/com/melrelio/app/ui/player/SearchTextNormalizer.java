/*
 * Builds one search string from three title fields through a shared singleton.
 */
package com.melrelio.app.ui.player;

import kotlin.collections.CollectionsKt;

public final class SearchTextNormalizer {
    public static final SearchTextNormalizer INSTANCE = new SearchTextNormalizer();

    public final String joinNormalized(String parentTitle, String title, String filename) {
        // A null title or filename becomes an empty string, while parentTitle is passed as is. All
        // three go to CollectionsKt.m with "|" and a normalizeText reference.
        return CollectionsKt.m(CollectionsKt.listOf(parentTitle, title == null ? "" : title, filename == null ? "" : filename), "|", null, null, new WhitespaceNormalizer(1, this, SearchTextNormalizer.class, "normalizeText", "normalizeText(Ljava/lang/String;)Ljava/lang/String;", 0), 30);
    }
}
