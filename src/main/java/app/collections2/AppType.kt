package app.collections2

/** An app's kind (application or game): the home tabs of those kinds, APPLICATION(1) and GAME(2), whose type is that number. */
typealias AppType = app.channel.details.HomeTab
