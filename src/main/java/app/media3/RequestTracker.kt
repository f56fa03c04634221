/*
 * Tracks the newest request for each section key, so that only the latest response for a key is
 * written into the row list. createRequest issues increasing generation numbers, and
 * replaceIfLatest rejects any request that a later one for the same key has superseded.
 */
package app.media3

import app.media.ContentRow
import app.media.SectionWithMedia

class RequestTracker {
  var nextId: Long = 0L

  val keyToId: LinkedHashMap<String, Long> = LinkedHashMap()

  fun createRequest(key: String): Request2 {
    // The first request gets generation 1. A second request for any key gets 2 and overwrites that
    // key's entry.
    val newId = nextId + 1L
    nextId = newId
    val req = Request2(key, newId)
    keyToId[key] = newId
    return req
  }

  /** Puts [updated] in place of its section's row, but only if [req] is still the newest request for that key. */
  fun replaceIfLatest(req: Request2, sections: ArrayList<ContentRow>, updated: SectionWithMedia): Boolean {
    val latest = keyToId[req.key]
    // For example, key "a" requested twice gets generations 1 and 2, and a reply carrying
    // generation 1 returns false.
    if (latest == null || req.generation != latest) {
      return false
    } else if (updated.section.path != req.key) {
      return false
    }
    var matched = -1
    val iter = sections.iterator()
    var index = 0
    while (iter.hasNext()) {
      val it = iter.next()
      // Only the first row whose section path matches is replaced.
      if (it is SectionWithMedia && it.section.path == req.key) {
        matched = index
        break
      }
      index++
    }
    val idx = matched
    if (idx < 0) return false
    sections[idx] = updated
    return true
  }
}
