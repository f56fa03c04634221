/*
 * A SourceOption case that carries one ReleaseNotes value.
 */
package app.releasenotes

data class Ready(val notes: ReleaseNotes) : SourceOption
