/*
 * Builds one 6000 ms keyframe cycle that steps a float through 90, 180, 270 and 360, alternating
 * short moves with long holds. It changes the config passed in and returns Unit; the value at time
 * zero is not set here.
 */
package app.ui.compose2;

import androidx.compose.animation.core.KeyframesSpec;
import androidx.compose.material3.tokens.MotionTokens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeyframeConfigurer implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // Any argument other than a KeyframesSpecConfig throws ClassCastException.
        KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) obj;
        keyframesSpecConfig.setDurationMillis(6000);
        // Each 90-degree step moves in 300 ms, then holds 1200 ms, e.g. 90 at 1500, 180 at 1800.
        // 360 is held until 6000. Only the first move has emphasized-decelerate easing.
        Float valueOf = Float.valueOf(90.0f);
        keyframesSpecConfig.at(valueOf, 300).setEasing$animation_core(MotionTokens.getEasingEmphasizedDecelerateCubicBezier());
        keyframesSpecConfig.at(valueOf, 1500);
        keyframesSpecConfig.at(Float.valueOf(180.0f), 1800);
        // The hold comes from two keyframes with the same value, here 180 at 1800 and at 3000.
        keyframesSpecConfig.at(Float.valueOf(180.0f), 3000);
        keyframesSpecConfig.at(Float.valueOf(270.0f), 3300);
        keyframesSpecConfig.at(Float.valueOf(270.0f), 4500);
        keyframesSpecConfig.at(Float.valueOf(360.0f), 4800);
        keyframesSpecConfig.at(Float.valueOf(360.0f), 6000);
        return Unit.INSTANCE;
    }
}
