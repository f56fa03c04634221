package app.home;

import com.amplitude.android.Amplitude;

import app.analytics.Analytics;

import com.melrelio.app.ui.player.PlayerCallback3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class FeaturedOrAmplitudeAction implements Function0 {
    public final int kind;
    public final Object target;

    public FeaturedOrAmplitudeAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // kind 0 always opens FEATURED, whatever the target holds.
                ContentCategory category = ContentCategory.FEATURED;
                HomePanoramaViewModel homePanoramaViewModel = (HomePanoramaViewModel) this.target;
                homePanoramaViewModel.updatePreferences(new PlayerCallback3(1, category));
                return Unit.INSTANCE;
            default:
                // Any other kind expects target to be an Analytics instance.
                Analytics analytics = (Analytics) this.target;
                analytics.getClass();
                String apiKey = "YOUR_AMPLITUDE_API_KEY";
                // no client without an API key
                if (StringsKt.isBlank(apiKey)) {
                    apiKey = null;
                }
                // Returns the client, or null for a blank key; this branch never returns Unit.
                return apiKey != null ? (Amplitude) analytics.clientFactory.invoke(apiKey) : null;
        }
    }
}
