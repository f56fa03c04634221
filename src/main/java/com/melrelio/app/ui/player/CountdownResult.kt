package com.melrelio.app.ui.player

/** How the resume-or-start-over decision ended: resume at the saved position, start over, or the dialog was cancelled. */
enum class CountdownResult { RESUME, RESTART, CANCEL }

/** The same outcome, under the name the dialog's cancel listener gives it. */
typealias ChoiceOutcome = CountdownResult
