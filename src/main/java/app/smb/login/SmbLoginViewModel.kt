/*
 * Holds the SMB login screen's state: loading, error and saved-source LiveData, each exposed
 * read-only beside its mutable backing field, plus plain form fields with defaults such as port
 * "445". The repository is built at construction from the database's player source DAO.
 */
package app.smb.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.PlayerSourceRepository
import app.model.PlayerSource
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase

class SmbLoginViewModel : ViewModel() {
    val repository: PlayerSourceRepository
    val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLiveData
    val errorLiveData = MutableLiveData<String?>()
    val error: LiveData<String?> = errorLiveData
    val sourceLiveData = MutableLiveData<PlayerSource?>()
    val source: LiveData<PlayerSource?> = sourceLiveData
    var name: String = "My SMB"
    var host: String = ""
    var username: String = ""
    var password: String = ""
    var domain: String = ""
    var port: String = "445"
    var sourceLoaded: Boolean = false

    init {
        val dao = MediaLibraryDatabase.DATABASE_CALLBACK.getDatabase(
            AppGlobal.context
        ).playerSourceDao()
        repository = PlayerSourceRepository(dao)
    }
}
