/*
 * Mutable holder of credit fields, each zero, empty or false until it is set.
 */
package model

/** A user's credit as the payment screens read it, filled from UserInfo.creditDetails. */
class CreditInfo {
    var body = 0
    var birthDate = 0
    var expiredAt = 0
    var serviceCredit = 0
    var reminder = 0
    var birthDate2 = ""
    var remindPassCode = false
}
