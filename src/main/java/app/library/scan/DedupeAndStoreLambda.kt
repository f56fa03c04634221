package app.library.scan
