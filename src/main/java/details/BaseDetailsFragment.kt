package details

// The app and channel details screens are both leanback details fragments; DetailsDataHandler
// names their common base under this name.
typealias BaseDetailsFragment = androidx.leanback.app.DetailsSupportFragment
