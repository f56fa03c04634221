/*
 * Runs FetchNextUpCoroutine with the repository's client and the query on the IO dispatcher,
 * returning its result to the caller.
 */
package app.ui.compose

import app.emby.FetchNextUpCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithIoLoad (private val screen: EmbySeasonRepository, private val query: String){
    suspend operator fun invoke() = withContext( Dispatchers.IO){FetchNextUpCoroutine(screen.embyClient, query)()}
}
