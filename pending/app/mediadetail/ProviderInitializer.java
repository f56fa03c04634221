/*
 * Deferred factory for the detail view model of a Plex episode. It captures the episode details,
 * the Plex resource and the activity whose context obtains the ImageLoader.
 */
package app.mediadetail;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import timing.EpisodeDetails;
import app.plex.PlexMediaWrapper;
import timing.ImageLoader;
import app.plex.PlexResource;

import kotlin.jvm.functions.Function0;

/**
 * Each invocation builds a new PlexMediaWrapper and a new DetailViewModelFactory from the captured
 * details and resource.
 */
public final class ProviderInitializer implements Function0 {

	public final EpisodeDetails episodeDetails;

	public final PlexResource plexResource;

	public final MediaDetailActivity activity;

	public ProviderInitializer(EpisodeDetails episodeDetails, PlexResource plexResource, MediaDetailActivity mediaDetailActivity) {
		this.episodeDetails = episodeDetails;
		this.plexResource = plexResource;
		this.activity = mediaDetailActivity;
	}

	@Override
	public final Object invoke() {
		PlexMediaWrapper episodeItem = new PlexMediaWrapper(this.episodeDetails, this.plexResource);
		// The ImageLoader is looked up on every invocation through its companion's getInstance
		// with the activity.
		return new DetailViewModelFactory(episodeItem, ImageLoader.Companion.getInstance(this.activity));
	}
}
