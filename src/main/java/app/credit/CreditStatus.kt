package app.credit

import com.google.gson.annotations.SerializedName

/** The user's credit account (user/credit/): status code (account.AccountStatus), amounts, dates. */
data class CreditStatus(
    @SerializedName("status_code") val statusCode: Int? = null,
    @SerializedName("credit_amount") val totalCredit: Int? = null,
    @SerializedName("left_credit") val remainingCredit: Int? = null,
    @SerializedName("debt_amount") val debt: Int? = null,
    @SerializedName("last_update") val lastUpdate: String = "",
    @SerializedName("due_date") val dueDate: String = ""
)
