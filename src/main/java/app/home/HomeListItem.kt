package app.home

/** A row of the discovery list: the featured carousel, a header, a recommendation or the footer. */
interface HomeListItem
