/*
 * Declares two sort directions as enum constants: ascending and descending.
 */
package com.melrelio.app.data.model

enum class FileSortOrder {
    ASC,
    DESC
}
