package app.model

/** A row of the browse screen's collection list. */
interface ListItem
