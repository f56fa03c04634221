/*
 * Saves a PlatformParagraphStyle as a two-element list: includeFontPadding as a Boolean first,
 * then the boxed EmojiSupportMatch; the scope argument is not used.
 */
package app.text.savers;

import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.SaversKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class PlatformParagraphStyleSaver implements Function2 {
    @Override
    public final Object invoke(Object scope, Object value) {
        int ignored = SaversKt.a;
        return CollectionsKt.arrayListOf(Boolean.valueOf(((PlatformParagraphStyle) value).getIncludeFontPadding()), EmojiSupportMatch.box_impl(((PlatformParagraphStyle) value).getEmojiSupportMatch__3YsG6Y()));
    }
}
