/*
 * Supplies Room with this database's table list, open delegate, migration and converter metadata,
 * and one lazily built DAO object per getter. Room calls the create and get-required methods while
 * it builds the database; the rest of the app calls the DAO getters whenever it needs one. Every
 * DAO is constructed with this database instance and cached in a volatile field, so all callers
 * share one instance per DAO type. All getters lock on the same monitor, this object, whenever
 * they have to create a DAO.
 */
package com.melrelio.app.data.database;

import app.data.playlist.ChannelDao;
import schema.DohEndpoints;
import sql.AppearanceLaunchEffect;
import sql.BadgeView;
import sql.BaseActivity;
import app.data.sql.ChannelStore;
import sql.CoroutineHelper;
import sql.EpisodeRow;
import sql.LibraryFolderDao;
import sql.MediaDetailHolder;
import sql.PlaybackLogger;
import sql.SeekPreviewView;
import app.data.sql.SourceRowBinding;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Each DAO getter creates its DAO lazily with double-checked locking.
public final class MediaLibraryDatabase_Impl extends MediaLibraryDatabase {
    /**
     * Volatile so a DAO assigned inside the synchronized block is fully visible to threads that
     * read the field on the unlocked fast path; the other eleven fields rely on the same rule.
     */
    public volatile ChannelDao scanJobDao;
    public volatile ChannelStore librarySectionDao;
    public volatile MediaDetailHolder scanFolderDao;
    public volatile BadgeView scrapedMediaDao;
    public volatile AppearanceLaunchEffect playerSourceDao;
    public volatile BaseActivity scanFileDao;
    public volatile LibraryFolderDao libraryFolderDao;
    public volatile PlaybackLogger scrapedEpisodeDao;
    public volatile SeekPreviewView mediaDownloadDao;
    public volatile SourceRowBinding tmdbCacheDao;
    public volatile CoroutineHelper videoProgressDao;
    public volatile EpisodeRow iptvChannelDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Gives Room the twelve table names it watches for changes, along with two empty maps for
        // its other tracker inputs; a table missing from this array is not tracked for
        // invalidation.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"player_sources", "video_play_progress", "library_sections", "library_folders", "scraped_media", "scraped_episodes", "media_downloads", "library_scan_jobs", "library_scan_folders", "library_scan_files", "tmdb_tv_cache", "iptv_channels"});
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room opens and sets up the database through the returned RoomOpenDelegate, which is
        // built around this instance.
        return new DohEndpoints(this);
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        // Returns a new empty list whatever map is passed, so Room runs no automatic migrations
        // for this database.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Empty, so no auto-migration spec classes are required.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Maps every DAO class to an empty list, which tells Room that none of them needs a type
        // converter; a new DAO class would need its own entry here.
        HashMap hashMap = new HashMap();
        hashMap.put(ChannelDao.class, Collections.emptyList());
        hashMap.put(ChannelStore.class, Collections.emptyList());
        hashMap.put(MediaDetailHolder.class, Collections.emptyList());
        hashMap.put(BadgeView.class, Collections.emptyList());
        hashMap.put(AppearanceLaunchEffect.class, Collections.emptyList());
        hashMap.put(BaseActivity.class, Collections.emptyList());
        hashMap.put(LibraryFolderDao.class, Collections.emptyList());
        hashMap.put(PlaybackLogger.class, Collections.emptyList());
        hashMap.put(SeekPreviewView.class, Collections.emptyList());
        hashMap.put(SourceRowBinding.class, Collections.emptyList());
        hashMap.put(CoroutineHelper.class, Collections.emptyList());
        hashMap.put(EpisodeRow.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The first caller creates the DAO and later callers reuse it.
     */
    @Override
    public final ChannelDao getScanJobDao() {
        ChannelDao channelDao;
        // Fast path: once the field holds a DAO, it is returned without taking the lock.
        if (this.scanJobDao != null) {
            return this.scanJobDao;
        }
        // Locking on this uses the one monitor that every getter shares, so two threads creating
        // different DAOs at the same moment briefly wait on each other.
        synchronized (this) {
            // Checked again under the lock because another thread may have created the DAO after
            // the unlocked read; without this check, two instances could be built and one
            // overwritten.
            if (this.scanJobDao == null) {
                this.scanJobDao = new ChannelDao(this);
            }
            // Read into a local while the lock is held, so the value returned is the one seen
            // under the lock.
            channelDao = this.scanJobDao;
        }
        return channelDao;
    }

    /**
     * Same pattern; the ChannelStore is created once with this database and handed to every later
     * caller.
     */
    @Override
    public final ChannelStore getLibrarySectionDao() {
        ChannelStore channelStore;
        if (this.librarySectionDao != null) {
            return this.librarySectionDao;
        }
        synchronized (this) {
            if (this.librarySectionDao == null) {
                this.librarySectionDao = new ChannelStore(this);
            }
            channelStore = this.librarySectionDao;
        }
        return channelStore;
    }

    /**
     * The MediaDetailHolder is built only on first demand, so callers that never ask for it pay
     * nothing.
     */
    @Override
    public final MediaDetailHolder getScanFolderDao() {
        MediaDetailHolder mediaDetailHolder;
        if (this.scanFolderDao != null) {
            return this.scanFolderDao;
        }
        synchronized (this) {
            if (this.scanFolderDao == null) {
                this.scanFolderDao = new MediaDetailHolder(this);
            }
            mediaDetailHolder = this.scanFolderDao;
        }
        return mediaDetailHolder;
    }

    @Override
    public final BadgeView getScrapedMediaDao() {
        BadgeView badgeView;
        if (this.scrapedMediaDao != null) {
            return this.scrapedMediaDao;
        }
        synchronized (this) {
            if (this.scrapedMediaDao == null) {
                this.scrapedMediaDao = new BadgeView(this);
            }
            badgeView = this.scrapedMediaDao;
        }
        return badgeView;
    }

    /**
     * PlaybackLogger for the scrapedEpisodeDao field, built under the shared lock.
     */
    @Override
    public final PlaybackLogger getScrapedEpisodeDao() {
        PlaybackLogger playbackLogger;
        if (this.scrapedEpisodeDao != null) {
            return this.scrapedEpisodeDao;
        }
        synchronized (this) {
            if (this.scrapedEpisodeDao == null) {
                this.scrapedEpisodeDao = new PlaybackLogger(this);
            }
            playbackLogger = this.scrapedEpisodeDao;
        }
        return playbackLogger;
    }

    @Override
    public final AppearanceLaunchEffect getPlayerSourceDao() {
        AppearanceLaunchEffect appearanceLaunchEffect;
        if (this.playerSourceDao != null) {
            return this.playerSourceDao;
        }
        synchronized (this) {
            if (this.playerSourceDao == null) {
                this.playerSourceDao = new AppearanceLaunchEffect(this);
            }
            appearanceLaunchEffect = this.playerSourceDao;
        }
        return appearanceLaunchEffect;
    }

    /**
     * Because of the recheck under the lock, concurrent first callers all receive the same
     * CoroutineHelper.
     */
    @Override
    public final CoroutineHelper getVideoProgressDao() {
        CoroutineHelper coroutineHelper;
        if (this.videoProgressDao != null) {
            return this.videoProgressDao;
        }
        synchronized (this) {
            if (this.videoProgressDao == null) {
                this.videoProgressDao = new CoroutineHelper(this);
            }
            coroutineHelper = this.videoProgressDao;
        }
        return coroutineHelper;
    }

    @Override
    public final LibraryFolderDao getLibraryFolderDao() {
        LibraryFolderDao libraryFolderDao;
        if (this.libraryFolderDao != null) {
            return this.libraryFolderDao;
        }
        synchronized (this) {
            if (this.libraryFolderDao == null) {
                this.libraryFolderDao = new LibraryFolderDao(this);
            }
            libraryFolderDao = this.libraryFolderDao;
        }
        return libraryFolderDao;
    }

    @Override
    public final SeekPreviewView getMediaDownloadDao() {
        SeekPreviewView seekPreviewView;
        if (this.mediaDownloadDao != null) {
            return this.mediaDownloadDao;
        }
        synchronized (this) {
            if (this.mediaDownloadDao == null) {
                this.mediaDownloadDao = new SeekPreviewView(this);
            }
            seekPreviewView = this.mediaDownloadDao;
        }
        return seekPreviewView;
    }

    @Override
    public final SourceRowBinding getTmdbCacheDao() {
        SourceRowBinding sourceRowBinding;
        if (this.tmdbCacheDao != null) {
            return this.tmdbCacheDao;
        }
        synchronized (this) {
            if (this.tmdbCacheDao == null) {
                this.tmdbCacheDao = new SourceRowBinding(this);
            }
            sourceRowBinding = this.tmdbCacheDao;
        }
        return sourceRowBinding;
    }

    /**
     * If a DAO constructor throws, the field stays null, so the next call tries the creation
     * again.
     */
    @Override
    public final BaseActivity getScanFileDao() {
        BaseActivity baseActivity;
        if (this.scanFileDao != null) {
            return this.scanFileDao;
        }
        synchronized (this) {
            if (this.scanFileDao == null) {
                this.scanFileDao = new BaseActivity(this);
            }
            baseActivity = this.scanFileDao;
        }
        return baseActivity;
    }

    /**
     * Follows the same locked creation as every other getter here.
     */
    @Override
    public final EpisodeRow getIptvChannelDao() {
        EpisodeRow episodeRow;
        if (this.iptvChannelDao != null) {
            return this.iptvChannelDao;
        }
        synchronized (this) {
            if (this.iptvChannelDao == null) {
                this.iptvChannelDao = new EpisodeRow(this);
            }
            episodeRow = this.iptvChannelDao;
        }
        return episodeRow;
    }
}
