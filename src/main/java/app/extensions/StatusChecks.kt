/*
 * Predicates over a stored status Int. Each compares the code with one AccountStatus's statusCode,
 * so a code that matches none gives false from every check. isCreditStatus combines two of them.
 */
package app.extensions

import account.AccountStatus

/*
 * The credit status checks over the stored status code (account.AccountStatus codes, as sign-in and
 * the credit screens store them). Which AccountStatus each check names is a reading of the names
 * and of the screens that branch on them: free = eligible to activate credit, trial = phone verified
 * but not yet enabled, active = enabled, pending = in debt, expired = defaulted, blocked = blocked;
 * a credit status is one in which the activation flow goes on (eligible or phone verified).
 */

fun isFreeStatus(code: Int): Boolean = code == AccountStatus.ELIGIBLE.statusCode

fun isTrialStatus(code: Int): Boolean = code == AccountStatus.OTP_VERIFIED.statusCode

fun isActiveStatus(code: Int): Boolean = code == AccountStatus.ENABLED.statusCode

fun isPendingStatus(code: Int): Boolean = code == AccountStatus.IN_DEBT.statusCode

fun isExpiredStatus(code: Int): Boolean = code == AccountStatus.DEFAULTED.statusCode

fun isBlockedStatus(code: Int): Boolean = code == AccountStatus.BLOCKED.statusCode

/**
 * True for the ELIGIBLE and OTP_VERIFIED codes only. Any other code, ENABLED included, gives
 * false.
 */
fun isCreditStatus(code: Int): Boolean = isFreeStatus(code) || isTrialStatus(code)
