package app.epg

import androidx.annotation.StringRes

/**
 * A failure while adding, importing or refreshing an IPTV source or its guide. The text to show
 * is the string resource [messageRes].
 */
class IptvException(@StringRes val messageRes: Int) : Exception()
