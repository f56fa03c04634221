/*
 * Header row for a DownloadGroup, keyed "group:" plus the group id, carrying an expanded flag.
 */
package app.cloud.files

class GroupRowItem(val group: DownloadGroup, val expanded: Boolean) : RowItem("group:" + group.id)
