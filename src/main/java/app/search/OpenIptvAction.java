/*
 * Opens IptvActivity from the captured context, passing the captured keyword as the string extra
 * "keyword". A run returns Unit once the start request has been made.
 */
package app.search;

import android.content.Context;
import android.content.Intent;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenIptvAction implements Function0<Unit> {
    public final Context $context;
    public final String $keyword;

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        Context context = this.$context;
        // The intent carries no extra flags, so a context that is not an activity may reject the
        // launch according to Android's own startActivity rules.
        context.startActivity(new Intent(context, (Class<?>) IptvActivity.class).putExtra("keyword", this.$keyword));
        return Unit.INSTANCE;
    }

    public OpenIptvAction(Context context, String keyword) {
        this.$context = context;
        this.$keyword = keyword;
    }
}
