/*
 * Writes each given line to the info log under the WebdavClient tag.
 */
package app.logging

import com.melrelio.app.utils.HMLog

class WebdavLogAction : (String) -> Unit {
    override fun invoke(line: String) {
        HMLog.i("WebdavClient", line)
    }
}
