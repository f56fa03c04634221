/*
 * Holds three fixed lists of provider entries, grouped by kind, plus a set of keys treated as
 * remote. Each entry pairs a type key with a string resource and a drawable resource. All of these
 * are built once when the class is initialized, and the list order is the order in which entries
 * appear.
 */
package app.sources;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/** Static catalog of source providers. */
public abstract class SourceCatalog {

  /**
   * Media-server entries. None of these four keys, emby, plex, jellyfin and feiniu, is in
   * remoteSourceKeys.
   */
  public static final List<SourceLandingProviderSpec> mediaServerSources = CollectionsKt.listOf(
      new SourceLandingProviderSpec("emby", R.string.type_emby, R.drawable.sources_emby),
      new SourceLandingProviderSpec("plex", R.string.type_plex, R.drawable.sources_plex),
      new SourceLandingProviderSpec("jellyfin", R.string.type_jellyfin, R.drawable.sources_jellyfin),
      new SourceLandingProviderSpec("feiniu", R.string.type_feiniu, R.drawable.sources_feiniu));

  /**
   * Cloud-drive entries. Keys are plain strings, so "115" is text, not a number, and all four keys
   * also appear in remoteSourceKeys.
   */
  public static final List<SourceLandingProviderSpec> cloudDriveSources = CollectionsKt.listOf(
      new SourceLandingProviderSpec("115", R.string.label_115, R.drawable.sources_115),
      new SourceLandingProviderSpec("aliyun", R.string.type_aliyun, R.drawable.sources_aliyun),
      new SourceLandingProviderSpec("baidu", R.string.label_baidu, R.drawable.sources_baidu),
      new SourceLandingProviderSpec("evvanor", R.string.type_evvanor, R.drawable.sources_evvanor));

  /**
   * Network-share entries. Both keys are in remoteSourceKeys, which also holds "external_storage",
   * a key that no list here defines.
   */
  public static final List<SourceLandingProviderSpec> networkShareSources = CollectionsKt.listOf(
      new SourceLandingProviderSpec("webdav", R.string.type_webdav, R.drawable.sources_webdav),
      new SourceLandingProviderSpec("smb", R.string.type_smb, R.drawable.sources_smb));

  /** Keys of the remote (cloud, network and external) sources. */
  public static final Set<String> remoteSourceKeys =
      SetsKt.setOf(
          "aliyun", "baidu", "115", "evvanor", "smb", "webdav", "external_storage");
}
