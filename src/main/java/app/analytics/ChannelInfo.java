/*
 * Keeps the current attribution in a volatile field and turns it into a two-entry map:
 * install_channel read from that attribution, and build_channel fixed to "official".
 */
package app.analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ChannelInfo {
    public static final ChannelInfo INSTANCE = new ChannelInfo();
    /**
     * Volatile, so a replacement written on one thread is seen by the next buildChannelMap call on
     * another.
     */
    public static volatile DistributionAttribution channel = new DistributionAttribution("unknown", "official");

    public static Map<String, String> buildChannelMap() {
        return MapsKt.mapOf(TuplesKt.to("install_channel", channel.getInstallChannel()), TuplesKt.to("build_channel", "official"));
    }
}
