package app.iptv.ui

import app.data.ProgramEntry

class ProgramIndexUpdater(val guideView: ProgramGuideView, val programs: ArrayList<ProgramEntry>) : Runnable {
    override fun run(){
        // Scrolling happens once per channel and day combination, so later reloads keep the user's
        // scroll position.
        val stamp = guideView.streamId + guideView.selectedDay
        if (stamp == guideView.lastStamp) return
        guideView.lastStamp = stamp
        val now  = System.currentTimeMillis()
        // Prefers the airing program, then the first that has not ended, then the last. An empty
        // list gives null and no scroll.
        val playing = programs.indexOfFirst { it.isAiringAt(now) }.takeIf { it >= 0 }
            ?: programs.indexOfFirst { it.endTime() > now }.takeIf { it >= 0 }
            ?: programs.lastIndex.takeIf { it >= 0 }
        playing?.let { index -> guideView.list.post(ScrollToCurrentProgram(guideView, index)) }
    }
}
