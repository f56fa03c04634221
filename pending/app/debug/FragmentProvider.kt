/*
 * Zero-argument function that always returns the MediaLibraryFragment it was built with, acting as
 * a supplier.
 */
package app.debug

import com.melrelio.app.ui.home.settings.MediaLibraryFragment

class FragmentProvider(
    val fragment: MediaLibraryFragment
) : () -> MediaLibraryFragment {
   public override operator fun invoke(): MediaLibraryFragment {
      return fragment
   }
}
