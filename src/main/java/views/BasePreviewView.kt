package views

/** BasePreviewView is BaseItemView under the name its callers import. */
typealias BasePreviewView = app.widget.BaseItemView
