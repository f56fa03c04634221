/*
 * Click action that starts IptvActivity from the captured context, passes the keyword in the
 * "keyword" extra, and returns Unit.
 */
package app.mediaserver.ui;

import android.content.Context;
import android.content.Intent;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens {@link IptvActivity} with {@code keyword} as its search keyword.
 */
public final class OpenIptvAction implements Function0 {
    public OpenIptvAction(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    public final Context context;
    public final String keyword;

    @Override
    public final Object invoke() {
        Context context = this.context;
        // Each invoke builds a fresh Intent and makes its own startActivity call.
        context.startActivity(new Intent(context, IptvActivity.class).putExtra("keyword", this.keyword));

        return Unit.INSTANCE;
    }

}
