/*
 * Pairs each report kind with a numeric code and a string resource that labels it.
 */
package app.collections2

import androidx.annotation.StringRes
import ir.zenvovel.store.R

/** The complaints a user can file about an app: the report screen shows one card each. */
enum class ReportType(val value: Int, @StringRes val text: Int) {
    /**
     * Values run 1 to 4, one above each ordinal; OTHER has ordinal 3 and value 4.
     */
    OFFENSIVE_CONTENT(1, R.string.report_offensive_content),
    COPYRIGHT(2, R.string.report_copyright),
    HARMFUL_APP(3, R.string.report_harmful_app),
    OTHER(4, R.string.report_other),
}
