package app.sources

/** What a landing row shows at its end: an add mark, or a disclosure chevron. */
enum class RowAccessory { ADD, DISCLOSURE }
