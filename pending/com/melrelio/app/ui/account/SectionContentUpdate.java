/*
 * Restartable Compose content that calls SectionContent.section again with the arguments captured
 * at construction. It uses the composer passed in at invocation, together with changed flags
 * derived from a constant. It carries the same inputs as SectionContentRefresh, with only the
 * field names differing.
 */
package com.melrelio.app.ui.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import auth.AuthInfo;
import app.account.CaptchaProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Each final field keeps one section argument, so every invocation repeats the call with the same
 * inputs.
 */
public final class SectionContentUpdate implements Function2 {
    public final long embyClient;
    public final boolean enableCountryCodeFix;
    public final AuthInfo explosionPower;
    public final int firebaseAnalytics;
    public final CaptchaProvider firebaseInstallations;
    public final Function1 onReCaptchaToken;
    public final Modifier.Companion phoneInfo;

    /**
     * Stores the section arguments; the trailing int i2 is not kept.
     */
    public SectionContentUpdate(CaptchaProvider captchaProvider, AuthInfo authInfo, boolean z, int i, Function1 function1, Modifier.Companion companion, long j, int i2) {
        this.firebaseInstallations = captchaProvider;
        this.explosionPower = authInfo;
        this.enableCountryCodeFix = z;
        this.firebaseAnalytics = i;
        this.onReCaptchaToken = function1;
        this.phoneInfo = companion;
        this.embyClient = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        // The changed flags come from a constant rather than from obj2, so section receives the
        // same flags every time this runs.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(24625);
        AuthInfo authInfo = this.explosionPower;
        Modifier.Companion companion = this.phoneInfo;
        long j = this.embyClient;
        // The Function1 held in onReCaptchaToken goes into section's callback slot, and the long
        // embyClient goes in after the modifier companion.
        SectionContent.section(this.firebaseInstallations, authInfo, this.enableCountryCodeFix, this.firebaseAnalytics, this.onReCaptchaToken, companion, j, composerImpl, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
