/*
 * Launches a chosen text-processing activity for part of a text. It unboxes the selection range
 * and cuts the selected text out of the CharSequence. It then builds an
 * android.intent.action.PROCESS_TEXT intent of type text/plain that carries the read-only flag and
 * the text, aims it at the activity named in the ResolveInfo, and starts it from the given
 * Context.
 */
package contextmenu;

import app.compose.ValueBoxes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.compose.ui.text.TextRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class ProcessTextLauncher implements Function5 {
    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object contextArg, Object resolveInfoArg, Object readOnlyArg, Object textArg, Object rangeArg) {
        Context context = (Context) contextArg;
        ResolveInfo resolveInfo = (ResolveInfo) resolveInfoArg;
        boolean readOnly = ((Boolean) readOnlyArg).booleanValue();
        CharSequence charSequence = (CharSequence) textArg;
        long packedValue = ValueBoxes.unboxTextRange(rangeArg);
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        // Min and max put the two ends in order, so a selection running backward from 7 to 3 still
        // cuts subSequence(3, 7); both ends must lie within the text, or subSequence throws.
        int selectionStart = TextRange.getMin_impl(packedValue);
        int selectionEnd = TextRange.getMax_impl(packedValue);
        String selectedText = charSequence.subSequence(selectionStart, selectionEnd).toString();
        Intent putExtra = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", readOnly);
        String packageName = activityInfo.packageName;
        String activityName = activityInfo.name;
        // Setting the package and class makes the intent explicit, so only the resolved activity
        // receives it, not every handler of the action.
        Intent targetIntent = putExtra.setClassName(packageName, activityName);
        targetIntent.putExtra("android.intent.extra.PROCESS_TEXT", selectedText);
        context.startActivity(targetIntent);
        return Unit.INSTANCE;
    }
}
