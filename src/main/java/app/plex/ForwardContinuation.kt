package app.plex
