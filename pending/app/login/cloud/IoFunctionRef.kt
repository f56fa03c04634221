/*
 * Suspends the caller while a QrCodeStatusLambda built from the URL and client runs on the IO
 * dispatcher.
 */
package app.login.cloud

import app.aliyun2.GarroFenClient
import app.aliyun2.QrCodeStatusLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoFunctionRef(val receiver: GarroFenClient) {
  suspend  operator fun invoke(qrCodeUrl: String)=withContext(Dispatchers.IO, QrCodeStatusLambda(qrCodeUrl, receiver))
}
