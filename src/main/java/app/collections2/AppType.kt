package app.collections2

import app.channel.details.HomeTab

/** An app's kind (application or game): the home tabs of those kinds, APPLICATION(1) and GAME(2). */
typealias AppType = HomeTab

/** The kind's type code as the API's `type` field carries it (1 application, 2 game). */
val HomeTab.type: Int get() = index
