/*
 * Persists a list of media folders for the home fragment by building a repository over the library
 * database's player source DAO.
 */
package app.home.flow

import com.melrelio.app.data.model.MediaFolder
import app.data.PlayerSourceRepository
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.home.rec.HomeFragment

private suspend fun HomeFragment.saveFolders(folders: ArrayList<MediaFolder>) {
    val dao = MediaLibraryDatabase.getInstance(requireContext()).playerSourceDao()
    val repository = PlayerSourceRepository(dao)
    repository.saveAll(folders)
}
