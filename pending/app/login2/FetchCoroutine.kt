/*
 * Deletes the stored player source with the given key through the repository's DAO.
 */
package app.login2

suspend fun LoginViewModel.deleteServer(key: String) = repository.dao.removePlayerSource(key)
