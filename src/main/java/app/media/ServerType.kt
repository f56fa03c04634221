package app.media

/** The kind of source a server or file comes from; the same constants as MediaSourceType. */
typealias ServerType = com.melrelio.app.service.MediaSourceType
