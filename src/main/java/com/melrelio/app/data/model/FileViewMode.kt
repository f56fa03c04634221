/*
 * Declares two display layouts as enum constants: a list and a grid.
 */
package com.melrelio.app.data.model

enum class FileViewMode {
    LIST,
    GRID
}
