/*
 * Zero-argument Kotlin callback that passes its two stored strings to an OtpVerificationFragment:
 * index 0 calls requestOtpVerification, any other index calls submitOtp, and both return
 * Unit.INSTANCE.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0<Unit> {
	public final int callbackIndex;
	public final String firstArg;
	public final String secondArg;
	public final OtpVerificationFragment owner;

	public CallbackInvoker(OtpVerificationFragment owner, String firstArg, String secondArg, int callbackIndex) {
		this.callbackIndex = callbackIndex;
		this.owner = owner;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
	}

	@Override
	public final Unit invoke() {
		switch (this.callbackIndex) {
			case 0:
			owner.requestOtpVerification(this.firstArg, this.secondArg);
			return Unit.INSTANCE;
			default:
			owner.submitOtp(this.firstArg, this.secondArg);
			return Unit.INSTANCE;
		}
	}
}
