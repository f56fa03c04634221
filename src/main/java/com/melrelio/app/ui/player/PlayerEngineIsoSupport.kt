/*
 * Lets an engine report whether it can play Blu-ray ISO images.
 */
package com.melrelio.app.ui.player

interface PlayerEngineIsoSupport {
    val supportsBluRayIso: Boolean
}
