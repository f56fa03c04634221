/*
 * Declares three sort keys as enum constants: name, creation time and size.
 */
package com.melrelio.app.data.model

enum class FileSortField {
    NAME,
    CREATE_TIME,
    SIZE
}
