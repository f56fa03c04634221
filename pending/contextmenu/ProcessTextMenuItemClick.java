/*
 * Click handler for one text-processing menu entry. When built, it captures the context, the
 * target ResolveInfo, the read-only flag, the selected text and the packed selection range. On
 * click it passes them to the callback from ProcessTextApi23Impl.getOnClickProcessTextItem, in the
 * same order and types that ProcessTextLauncher takes, and then closes the menu session.
 */
package contextmenu;

import app.compose.ValueBoxes;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.ui.text.TextRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProcessTextMenuItemClick implements Function1 {
    public final Context $context;
    public final ResolveInfo $it;
    public final boolean $readOnly;
    public final String $selectedText;
    /**
     * Kept unboxed as a long and boxed again at the call, because the callback takes Object
     * arguments.
     */
    public final long $selectionRange;

    public ProcessTextMenuItemClick(Context context, ResolveInfo resolveInfo, boolean readOnly, String selectedText, long selectionRange) {
        this.$context = context;
        this.$it = resolveInfo;
        this.$readOnly = readOnly;
        this.$selectedText = selectedText;
        this.$selectionRange = selectionRange;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object sessionArg) {
        TextContextMenuSession textContextMenuSession = (TextContextMenuSession) sessionArg;
        ProcessTextApi23Impl.getOnClickProcessTextItem().invoke(this.$context, this.$it, Boolean.valueOf(this.$readOnly), this.$selectedText, ValueBoxes.boxTextRange(this.$selectionRange));
        // Reached only if the callback returns normally; if the callback throws, the session stays
        // open.
        textContextMenuSession.close();
        return Unit.INSTANCE;
    }
}
