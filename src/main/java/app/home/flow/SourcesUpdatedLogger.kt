/*
 * Logs at debug level how many sources each update passed to it holds.
 */
package app.home.flow

import com.melrelio.app.utils.HMLog

internal class SourcesUpdatedLogger : (List<*>) -> Unit {
    override fun invoke(source: List<*>) {
        HMLog.d("HomeFragment", "All sources updated: ${source.size} sources")
    }
}
