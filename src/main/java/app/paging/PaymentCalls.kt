/*
 * Plain holders of each payment call's inputs. SendTermsViaSmsCall and SettleOrderCall carry
 * nothing, because those repository calls take no arguments.
 */
package app.paging

// The arguments of the payment calls that the view model's actions hand to the use cases.
class RevokeVoucherCall(val code: String)
class SendPayLinkCall(val recipient: String)
class SendTermsViaSmsCall
class SetPasscodeEnabledCall(val enabled: Boolean)
class SettleOrderCall
class ValidateVoucherCall(val voucherCode: String, val productCode: String, val offerCode: String)
class VerifyNationalCodeCall(val nationalCode: String)
class VerifyOtpCall(val code: String)
