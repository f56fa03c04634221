/*
 * Wraps PlayerViewModel.saveProgress as a three-argument function object by delegation.
 */
package com.melrelio.app.ui.player

import app.browse.model.CloudFile

internal class SeekReferenceOne(receiver: PlayerViewModel) : (CloudFile, Double, Double) -> Unit by receiver::saveProgress
