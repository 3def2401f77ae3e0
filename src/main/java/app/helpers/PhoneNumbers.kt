package app.helpers

/**
 * A phone number as the screens show it: the backend keeps mobile numbers without their leading
 * zero (9123456789), so a ten-digit number gets it back (09123456789); others stay as they are.
 */
fun formatPhoneNumber(phone: String): String =
    if (phone.isNotEmpty() && phone.length == 10 && phone[0] != '0') "0$phone" else phone
