package app.ui.shared;

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/*
 * Функция: Function1 с диспетчером по kind: 0 — ничего не делает с
 * переданным long, иначе — строит команду удаления предыдущей кодовой
 * точки или эмодзи перед курсором.
 * Вход: Long или TextFieldPreparedSelection.
 * Выход: Unit, DeleteSurroundingTextCommand или null, если удалять нечего.
 */
public final class SelectionDeleteSurroundingFunction implements Function1 {
    public final int kind;
    public SelectionDeleteSurroundingFunction(int kind){
        this.kind = kind;
    }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind){
            case 0:
                ((Number) obj).longValue();
                return Unit.INSTANCE;
            default:
                // -1 means there is no code point or emoji before the cursor, so null is returned
                // and no command is built.
                TextFieldPreparedSelection value = (TextFieldPreparedSelection) obj;
                int preceding = value.getPrecedingCodePointOrEmojiStartIndex();
                if (preceding == -1) {
                    return null;
                }
                long selection = value.getSelection_d9O1mEE();
                int unused = TextRange.a;
                // The low 32 bits of the packed TextRange are its end. With the cursor at 10 and a
                // preceding start at 8, 2 chars are deleted before it and none after.
                return new DeleteSurroundingTextCommand((int) (selection & 0xFFFFFFFFL) - preceding, 0);
        }
    }
}
