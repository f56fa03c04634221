/*
 * Supplies Room with this database's table list, open delegate, migration and converter metadata,
 * and one lazily built DAO object per getter. Room calls the create and get-required methods while
 * it builds the database; the rest of the app calls the DAO getters whenever it needs one. Every
 * DAO is constructed with this database instance and cached in a volatile field, so all callers
 * share one instance per DAO type. All getters lock on the same monitor, this object, whenever
 * they have to create a DAO.
 */
package com.melrelio.app.data.database;

import app.data.access.MediaLibraryOpenDelegate;
import app.data.dao.PlayerSourceDao;
import app.data.store.ChannelDao;
import app.library.dao.LibraryFolderDao;
import app.library.dao.LibraryScanFileAdapters;
import app.library.dao.MediaDownloadInserter;
import app.library.dao.MediaLibraryDaos;
import app.library.dao.ScanFolderDaoImpl;
import app.library.dao.ScanJobDaoImpl;
import app.library.dao.ScanRecordDaoImpl;
import app.library.dao.ScrapedEpisodeDao;
import app.library.dao.ScrapedMediaDao;
import app.library.dao.TmdbTvCacheStore;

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
    public volatile ScanJobDaoImpl scanJobDao;
    public volatile MediaLibraryDaos librarySectionDao;
    public volatile ScanFolderDaoImpl scanFolderDao;
    public volatile ScrapedMediaDao scrapedMediaDao;
    public volatile PlayerSourceDao playerSourceDao;
    public volatile LibraryScanFileAdapters scanFileDao;
    public volatile LibraryFolderDao libraryFolderDao;
    public volatile ScrapedEpisodeDao scrapedEpisodeDao;
    public volatile MediaDownloadInserter mediaDownloadDao;
    public volatile TmdbTvCacheStore tmdbCacheDao;
    public volatile ScanRecordDaoImpl videoProgressDao;
    public volatile ChannelDao iptvChannelDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Gives Room the twelve table names it watches for changes, along with two empty maps for
        // its other tracker inputs; a table missing from this array is not tracked for
        // invalidation.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), new String[]{"player_sources", "video_play_progress", "library_sections", "library_folders", "scraped_media", "scraped_episodes", "media_downloads", "library_scan_jobs", "library_scan_folders", "library_scan_files", "tmdb_tv_cache", "iptv_channels"});
    }

    @Override
    public final void clearAllTables() {
        // iptv_channels references player_sources, so Room clears with foreign keys deferred.
        super.performClear(true, "player_sources", "video_play_progress", "library_sections", "library_folders", "scraped_media", "scraped_episodes", "media_downloads", "library_scan_jobs", "library_scan_folders", "library_scan_files", "tmdb_tv_cache", "iptv_channels");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Room opens and sets up the database through the returned RoomOpenDelegate, which is
        // built around this instance.
        return new MediaLibraryOpenDelegate(this);
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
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
        hashMap.put(ScanJobDaoImpl.class, Collections.emptyList());
        hashMap.put(MediaLibraryDaos.class, Collections.emptyList());
        hashMap.put(ScanFolderDaoImpl.class, Collections.emptyList());
        hashMap.put(ScrapedMediaDao.class, Collections.emptyList());
        hashMap.put(PlayerSourceDao.class, Collections.emptyList());
        hashMap.put(LibraryScanFileAdapters.class, Collections.emptyList());
        hashMap.put(LibraryFolderDao.class, Collections.emptyList());
        hashMap.put(ScrapedEpisodeDao.class, Collections.emptyList());
        hashMap.put(MediaDownloadInserter.class, Collections.emptyList());
        hashMap.put(TmdbTvCacheStore.class, Collections.emptyList());
        hashMap.put(ScanRecordDaoImpl.class, Collections.emptyList());
        hashMap.put(ChannelDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * The first caller creates the DAO and later callers reuse it.
     */
    @Override
    public final ScanJobDaoImpl scanJobDao() {
        ScanJobDaoImpl scanJobDao;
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
                this.scanJobDao = new ScanJobDaoImpl(this);
            }
            // Read into a local while the lock is held, so the value returned is the one seen
            // under the lock.
            scanJobDao = this.scanJobDao;
        }
        return scanJobDao;
    }

    /**
     * Same pattern; the MediaLibraryDaos is created once with this database and handed to every later
     * caller.
     */
    @Override
    public final MediaLibraryDaos librarySectionDao() {
        MediaLibraryDaos librarySectionDao;
        if (this.librarySectionDao != null) {
            return this.librarySectionDao;
        }
        synchronized (this) {
            if (this.librarySectionDao == null) {
                this.librarySectionDao = new MediaLibraryDaos(this);
            }
            librarySectionDao = this.librarySectionDao;
        }
        return librarySectionDao;
    }

    /**
     * The ScanFolderDaoImpl is built only on first demand, so callers that never ask for it pay
     * nothing.
     */
    @Override
    public final ScanFolderDaoImpl scanFolderDao() {
        ScanFolderDaoImpl scanFolderDao;
        if (this.scanFolderDao != null) {
            return this.scanFolderDao;
        }
        synchronized (this) {
            if (this.scanFolderDao == null) {
                this.scanFolderDao = new ScanFolderDaoImpl(this);
            }
            scanFolderDao = this.scanFolderDao;
        }
        return scanFolderDao;
    }

    @Override
    public final ScrapedMediaDao scrapedMediaDao() {
        ScrapedMediaDao scrapedMediaDao;
        if (this.scrapedMediaDao != null) {
            return this.scrapedMediaDao;
        }
        synchronized (this) {
            if (this.scrapedMediaDao == null) {
                this.scrapedMediaDao = new ScrapedMediaDao(this);
            }
            scrapedMediaDao = this.scrapedMediaDao;
        }
        return scrapedMediaDao;
    }

    /**
     * ScrapedEpisodeDao for the scrapedEpisodeDao field, built under the shared lock.
     */
    @Override
    public final ScrapedEpisodeDao scrapedEpisodeDao() {
        ScrapedEpisodeDao scrapedEpisodeDao;
        if (this.scrapedEpisodeDao != null) {
            return this.scrapedEpisodeDao;
        }
        synchronized (this) {
            if (this.scrapedEpisodeDao == null) {
                this.scrapedEpisodeDao = new ScrapedEpisodeDao(this);
            }
            scrapedEpisodeDao = this.scrapedEpisodeDao;
        }
        return scrapedEpisodeDao;
    }

    @Override
    public final PlayerSourceDao playerSourceDao() {
        PlayerSourceDao playerSourceDao;
        if (this.playerSourceDao != null) {
            return this.playerSourceDao;
        }
        synchronized (this) {
            if (this.playerSourceDao == null) {
                this.playerSourceDao = new PlayerSourceDao(this);
            }
            playerSourceDao = this.playerSourceDao;
        }
        return playerSourceDao;
    }

    /**
     * Because of the recheck under the lock, concurrent first callers all receive the same
     * ScanRecordDaoImpl.
     */
    @Override
    public final ScanRecordDaoImpl videoProgressDao() {
        ScanRecordDaoImpl videoProgressDao;
        if (this.videoProgressDao != null) {
            return this.videoProgressDao;
        }
        synchronized (this) {
            if (this.videoProgressDao == null) {
                this.videoProgressDao = new ScanRecordDaoImpl(this);
            }
            videoProgressDao = this.videoProgressDao;
        }
        return videoProgressDao;
    }

    @Override
    public final LibraryFolderDao libraryFolderDao() {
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
    public final MediaDownloadInserter mediaDownloadDao() {
        MediaDownloadInserter mediaDownloadDao;
        if (this.mediaDownloadDao != null) {
            return this.mediaDownloadDao;
        }
        synchronized (this) {
            if (this.mediaDownloadDao == null) {
                this.mediaDownloadDao = new MediaDownloadInserter(this);
            }
            mediaDownloadDao = this.mediaDownloadDao;
        }
        return mediaDownloadDao;
    }

    @Override
    public final TmdbTvCacheStore tmdbCacheDao() {
        TmdbTvCacheStore tmdbCacheDao;
        if (this.tmdbCacheDao != null) {
            return this.tmdbCacheDao;
        }
        synchronized (this) {
            if (this.tmdbCacheDao == null) {
                this.tmdbCacheDao = new TmdbTvCacheStore(this);
            }
            tmdbCacheDao = this.tmdbCacheDao;
        }
        return tmdbCacheDao;
    }

    /**
     * If a DAO constructor throws, the field stays null, so the next call tries the creation
     * again.
     */
    @Override
    public final LibraryScanFileAdapters scanFileDao() {
        LibraryScanFileAdapters scanFileDao;
        if (this.scanFileDao != null) {
            return this.scanFileDao;
        }
        synchronized (this) {
            if (this.scanFileDao == null) {
                this.scanFileDao = new LibraryScanFileAdapters(this);
            }
            scanFileDao = this.scanFileDao;
        }
        return scanFileDao;
    }

    /**
     * Follows the same locked creation as every other getter here.
     */
    @Override
    public final ChannelDao iptvChannelDao() {
        ChannelDao iptvChannelDao;
        if (this.iptvChannelDao != null) {
            return this.iptvChannelDao;
        }
        synchronized (this) {
            if (this.iptvChannelDao == null) {
                this.iptvChannelDao = new ChannelDao(this);
            }
            iptvChannelDao = this.iptvChannelDao;
        }
        return iptvChannelDao;
    }
}
