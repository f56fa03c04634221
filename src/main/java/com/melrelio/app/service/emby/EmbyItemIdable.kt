/*
 * Common contract for Emby items exposing an id and optional name.
 */
package com.melrelio.app.service.emby

interface EmbyItemIdable {
    val id: String
    val name: String?
}
