/*
 * Exposes a VolumeController's levelFor as an (AdjustTarget) -> Float function object.
 */
package com.melrelio.app.ui.player

internal class LevelProviderRef(receiver: VolumeController) : (AdjustTarget) -> Float by receiver::levelFor
