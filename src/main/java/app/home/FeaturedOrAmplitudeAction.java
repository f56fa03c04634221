/*
 * Runs one of two actions by kind. Kind 0 flips the featured category's visibility in the
 * HomeViewModel2 preferences. Any other kind builds a client from the Amplitude API key through
 * the Analytics client factory, or returns null.
 */
package app.home;

import com.amplitude.android.Amplitude;

import app.analytics.Analytics;

import app.home2.FeaturedCategory;
import app.home2.HomePanoramaPreferences;
import app.home2.HomeViewModel2;

import java.util.LinkedHashMap;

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
                // kind 0 toggles the featured module's visibility, whatever the target holds.
                FeaturedCategory category = FeaturedCategory.INSTANCE;
                HomeViewModel2 homeViewModel = (HomeViewModel2) this.target;
                // The new visibility is the negation of the current value read from the same
                // preferences object, so a visible module becomes hidden and a hidden one visible;
                // a new empty LinkedHashMap is the third argument.
                homeViewModel.updatePreferences(preferences -> preferences
                        .withModuleVisibility(category, !preferences.isVisibleIn(category), new LinkedHashMap<>()));
                return Unit.INSTANCE;
            default:
                Analytics analytics = (Analytics) this.target;
                analytics.getClass();
                String apiKey = "YOUR_AMPLITUDE_API_KEY";
                // no client without an API key
                if (StringsKt.isBlank(apiKey)) {
                    apiKey = null;
                }
                return apiKey != null ? analytics.getClientFactory().invoke(apiKey) : null;
        }
    }
}
