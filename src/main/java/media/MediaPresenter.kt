package media

// The screenshot cards of the details screen: ImageCardPresenter binds AppDetailsMedia images.
typealias MediaPresenter = app.cards.ImageCardPresenter
