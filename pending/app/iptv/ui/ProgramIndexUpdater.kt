/*
 * When the guide's name-plus-day stamp changes, picks one program index and posts a scroll to it
 * on the list.
 */
package app.iptv.ui

import app.epg.EpgProgram

class ProgramIndexUpdater(val guideView: ProgramGuideView, val programs: ArrayList<EpgProgram>) : Runnable {
    override fun run(){
        val stamp = guideView.name + guideView.selectedDay
        if (stamp == guideView.lastStamp) return
        guideView.lastStamp = stamp
        val now  = System.currentTimeMillis()
        // Picks the program airing now, else the first that has not ended, else the last; an empty
        // list gives null, so nothing scrolls.
        val playing = programs.indexOfFirst { it.containsTime(now) }.takeIf { it >= 0 }
            ?: programs.indexOfFirst { it.end > now }.takeIf { it >= 0 }
            ?: programs.lastIndex.takeIf { it >= 0 }
        playing?.let { index -> guideView.list.post(ScrollToCurrentProgram(guideView, index)) }
    }
}
