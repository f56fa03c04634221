/*
 * Holds one of two actions for an activity, chosen by kind. Kind 0 returns the IptvRepository
 * instance for an IptvActivity. Any other kind opens TVFavoritesActivity from the activity, skips
 * the launch when the activity is null, and returns Unit.
 */
package app.iptv.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.data.store.IptvRepository;

import com.melrelio.app.ui.home.favorites.TVFavoritesActivity;
import com.melrelio.app.ui.iptv.IptvActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityLaunchFunction0 implements Function0 {
    public final int kind;
    public final FragmentActivity activity;

    /**
     * The arguments come in the order activity then kind, the reverse of MultiActionFunction0.
     */
    public ActivityLaunchFunction0(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public Object invoke() {
        switch (kind) {
            // Kind 0 casts without a null check, so the activity must be an IptvActivity.
            case 0: { int src = IptvActivity.$stable; return IptvRepository.Companion.getInstance((IptvActivity) activity);
            }
            default: { if (activity != null) activity.startActivity(new Intent(activity, TVFavoritesActivity.class)); return Unit.INSTANCE;
            }
        }
    }
}
