/*
 * Passes the view model's error flow to StatusMessageCollector; never returns normally.
 */
package app.cloud.browse

import com.melrelio.app.ui.home.cloud.CloudStorageFragment

suspend fun CloudStorageFragment.collectErrorState(): Nothing = viewModel
    .error.collect(StatusMessageCollector(this))
