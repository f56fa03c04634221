package app.emby
