/*
 * Click callback that starts IptvEditActivity from the stored Context with an explicit Intent that
 * carries no extras, then returns Unit.
 */
package app.search;

import android.content.Context;
import android.content.Intent;

import com.melrelio.app.ui.iptv.IptvEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenIptvEditAction implements Function0 {
    public final Context context;

    public OpenIptvEditAction(Context context) {
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The Intent names the activity class directly, so no intent filter is needed to resolve
        // it.
        this.context.startActivity(new Intent(this.context, (Class<?>) IptvEditActivity.class));
        return Unit.INSTANCE;
    }
}
