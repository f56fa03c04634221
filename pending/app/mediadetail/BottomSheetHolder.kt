/*
 * Keeps a bottom sheet dialog together with its view binding and episode adapter.
 */
package app.mediadetail

import app.databinding.SheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class BottomSheetHolder(val dialog: BottomSheetDialog, val binding: SheetBinding, val adapter: EpisodeAdapter)
