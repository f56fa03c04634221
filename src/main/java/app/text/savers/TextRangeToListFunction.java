package app.text.savers;

import app.compose.ValueBoxes;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.TextRange;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class TextRangeToListFunction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaverScope listSaver = (SaverScope) obj;
        Integer[] numArr = new Integer[2];
        TextRange textRange = (TextRange) obj2;
        // The packed range holds the start in the high 32 bits and the end in the low 32 bits.
        numArr[0] = (int) (ValueBoxes.unboxTextRange(textRange) >> 32);
        // Masking keeps only the low 32 bits. For example, start 3 and end 7 pack as (3 << 32) | 7
        // and save as [3, 7].
        numArr[1] = (int) (ValueBoxes.unboxTextRange(textRange) & 4294967295L);
        return CollectionsKt.arrayListOf(numArr);
    }
}
