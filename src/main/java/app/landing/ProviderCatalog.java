/*
 * Static catalog of provider specs, each pairing an id string with a label string resource and an
 * icon drawable resource. Three lists group four media servers, four cloud providers and two
 * network providers in declared order, and a separate set holds seven ids. All four are built once
 * when the class initializes.
 */
package app.landing;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * The class is abstract and holds only static members, so it is used through the class rather than
 * through instances.
 */
public abstract class ProviderCatalog {

    public static final List<SourceLandingProviderSpec> mediaServers;
    public static final List<SourceLandingProviderSpec> cloudProviders;
    public static final List<SourceLandingProviderSpec> networkProviders;
    public static final Set<String> cloudProviderIds;
    static {
        mediaServers = CollectionsKt.listOf(new SourceLandingProviderSpec("emby", R.string.provider_label_emby, R.drawable.ic_source_mark_emby),
                new SourceLandingProviderSpec("plex", R.string.provider_label_plex, R.drawable.ic_source_mark_plex),
                new SourceLandingProviderSpec("jellyfin", R.string.provider_label_jellyfin, R.drawable.ic_source_mark_jellyfin),
                new SourceLandingProviderSpec("feiniu", R.string.provider_label_feiniu, R.drawable.ic_source_mark_feiniu));
        cloudProviders = CollectionsKt.listOf(new SourceLandingProviderSpec("115", R.string.provider_label_115, R.drawable.ic_source_mark_115),
                new SourceLandingProviderSpec("aliyun", R.string.provider_label_aliyun, R.drawable.ic_source_mark_aliyun),
                new SourceLandingProviderSpec("baidu", R.string.provider_label_baidu, R.drawable.ic_source_mark_baidu),
                new SourceLandingProviderSpec("evvanor", R.string.provider_label_evvanor, R.drawable.ic_source_mark_evvanor));
        networkProviders = CollectionsKt.listOf(new SourceLandingProviderSpec("webdav", R.string.provider_label_webdav, R.drawable.ic_source_mark_webdav),
                new SourceLandingProviderSpec("smb", R.string.provider_label_smb, R.drawable.ic_source_mark_smb));
        // The set holds the four cloud ids, both network ids and external_storage, and none of the
        // media-server ids. Ids are matched by exact string, so their order here does not matter.
        cloudProviderIds = SetsKt.setOf(new String[]{"aliyun", "baidu", "115", "evvanor", "smb", "webdav", "external_storage"});
    }

}
