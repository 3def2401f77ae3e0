package app.otp

/**
 * The listener an OTP step gives its code field: what the field's text watcher needs to reach,
 * the field itself, the step fragment and the step's binding. kind and flag are the shrunk
 * build's selector and option; the OTP step passes 11 and false.
 */
class OtpCompleteListener(
    val otpView: Any,
    val fragment: Any,
    val binding: Any,
    val kind: Int,
    val flag: Boolean,
)
