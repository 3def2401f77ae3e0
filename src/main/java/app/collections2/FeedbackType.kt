/*
 * Pairs each feedback kind with a numeric code and a string resource that labels it.
 */
package app.collections2

import androidx.annotation.StringRes
import ir.zenvovel.store.R

/**
 * The feedback a user can send about an app: the feedback screen shows one card each. The store
 * itself sends SYSTEM_FEEDBACK_INSTALLATION_FAILED when an install fails.
 */
enum class FeedbackType(val value: Int, @StringRes val text: Int) {
    /**
     * Codes start at 1, one above each ordinal: APP_DOES_NOT_OPEN has ordinal 0 and value 1.
     */
    APP_DOES_NOT_OPEN(1, R.string.feedback_app_does_not_open),
    REMOTE_NOT_SUPPORTED(2, R.string.feedback_remote_not_supported),
    SYSTEM_FEEDBACK_INSTALLATION_FAILED(3, R.string.feedback_installation_failed),
}
