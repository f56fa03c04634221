/*
 * Callable wrapper that suspends on the repository's loadFiles and returns its result.
 */
package app.login.cloud

import app.aliyun2.AliyunDriveRepository

class SuspendFunctionRef(val receiver: AliyunDriveRepository) {
  suspend operator fun invoke() = receiver.loadFiles()
}
