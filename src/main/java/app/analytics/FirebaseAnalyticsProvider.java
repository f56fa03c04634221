/*
 * Returns the FirebaseAnalytics instance for the application context, first initializing the
 * default FirebaseApp when none exists.
 */
package app.analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melrelio.app.AppGlobal;

import app.ui.favorites.ComposeHelpers;

import kotlin.jvm.functions.Function0;

public final class FirebaseAnalyticsProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AppGlobal appGlobal = AppGlobal.Companion.getInstance();
        ComposeHelpers.getAppContext();
        // Short-circuits: initializeApp runs only when getApps finds no app. If initializeApp
        // returns null, which happens when no Firebase options can be loaded, the method returns
        // null.
        if (!FirebaseApp.getApps(ComposeHelpers.getAppContext()).isEmpty() || FirebaseApp.initializeApp(ComposeHelpers.getAppContext()) != null) {
            return FirebaseAnalytics.getInstance(ComposeHelpers.getAppContext());
        }
        return null;
    }
}
