package app.ads.sync

/** The row-state observer as the home rows' callback names it (ChannelActionCallback mode 0). */
internal typealias LoadStateObserver = ResultsObserver
