package app.library.ui
