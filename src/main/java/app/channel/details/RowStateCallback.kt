package app.channel.details

/** ActionHandler's id 0 (a HomeFragment and a row index), as ChannelActionCallback names it. */
typealias RowStateCallback = ActionHandler
