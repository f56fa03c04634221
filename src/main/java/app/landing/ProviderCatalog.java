package app.landing;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Static provider lists for the source landing screens. Each spec pairs an id with two resource
 * ids.
 */
public abstract class ProviderCatalog {

    public static final List<SourceLandingProviderSpec> mediaServers;
    public static final List<SourceLandingProviderSpec> cloudProviders;
    public static final List<SourceLandingProviderSpec> networkProviders;
    public static final Set<String> cloudProviderIds;
    static {
        mediaServers = CollectionsKt.listOf(new SourceLandingProviderSpec("emby", 2131887530, 2131231042),
                new SourceLandingProviderSpec("plex", 2131887535, 2131231122),
                new SourceLandingProviderSpec("jellyfin", 2131887534, 2131231076),
                new SourceLandingProviderSpec("feiniu", 2131887532, 2131231058));
        cloudProviders = CollectionsKt.listOf(new SourceLandingProviderSpec("115", 2131886838, 2131230996),
                new SourceLandingProviderSpec("aliyun", 2131887528, 2131231002),
                new SourceLandingProviderSpec("baidu", 2131886839, 2131231007),
                new SourceLandingProviderSpec("evvanor", 2131887533, 2131231063));
        networkProviders = CollectionsKt.listOf(new SourceLandingProviderSpec("webdav", 2131887537, 2131231176),
                new SourceLandingProviderSpec("smb", 2131887536, 2131231158));
        // This set has all cloud and network provider ids plus "external_storage", which has no
        // spec here. Media server ids are left out.
        cloudProviderIds = SetsKt.setOf(new String[]{"aliyun", "baidu", "115", "evvanor", "smb", "webdav", "external_storage"});
    }

}
