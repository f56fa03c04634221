package app.cloud.files

/** One row of the downloads list; [key] feeds the stable ids, prefixed by the row kind so kinds never share a key. */
abstract class RowItem(val key: String)
