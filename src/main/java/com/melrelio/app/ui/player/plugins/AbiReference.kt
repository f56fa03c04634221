package com.melrelio.app.ui.player.plugins

import com.melrelio.app.ui.player.PlayerEngineKind

/** Reference to [PlayerPlugins.abi]. */
internal val AbiReference: (PlayerEngineKind) -> String = PlayerPlugins::abi
