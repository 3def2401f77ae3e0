package app.tabs

/** A page that the main screen's header shows under one of its tabs (the search tab's page). */
interface TabPage
