/*
 * Click callback that opens IptvActivity from the stored Context, passing the stored keyword as
 * the "keyword" extra.
 */
package app.search;

import android.content.Context;
import android.content.Intent;

import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenIptvSearchAction implements Function0 {
    public final Context context;
    public final String keyword;

    public OpenIptvSearchAction(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // putExtra returns the same Intent, which lets the extra be added inline; a null keyword
        // is stored as a null extra.
        this.context.startActivity(new Intent(this.context, (Class<?>) IptvActivity.class).putExtra("keyword", this.keyword));
        return Unit.INSTANCE;
    }
}
