/*
 * Logs each display name update at debug level under the MediaServerContentFragment tag, passing a
 * null name to StringConcat unchanged.
 */
package app.media3

import app.view.StringConcat
import com.melrelio.app.utils.HMLog

class DisplayNameLogger() : (String?) -> Unit {
  override fun invoke(newName: String?) {
    HMLog.d("MediaServerContentFragment", StringConcat.concat("Display name updated: ", newName))
  }
}
