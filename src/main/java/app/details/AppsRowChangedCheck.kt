package app.details

import app.model.App2

/** Keeps every app except the one this fragment is showing. */
class AppsRowChangedCheck(private val owner: AppDetailsFragment2) : suspend (App2) -> Boolean {
    /**
     * When the fragment has no app, the id is compared against null, so apps are generally kept.
     */
    override suspend operator fun invoke(app: App2): Boolean {
        return app.id != owner.app?.appId
    }
}
