/*
 * Delegates invocation with a file and two doubles to PlayerViewModel.saveProgress.
 */
package com.melrelio.app.ui.player

import app.browse.model.CloudFile

class SeekReferenceTwo(receiver: PlayerViewModel) : (CloudFile, Double, Double) -> Unit by receiver::saveProgress
