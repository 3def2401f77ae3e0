package app.login;

import function.Callback;

import app.functional.UnitValue;

public final class CallbackInvoker implements Callback {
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
	public final Object invoke() {
		// Index 0 requests OTP verification and any other index submits the OTP. Both pass the two
		// strings through unchanged and return the unit value.
		switch (this.callbackIndex) {
			case 0:
			owner.requestOtpVerification(this.firstArg, this.secondArg);
			return UnitValue.INSTANCE;
			default:
			owner.submitOtp(this.firstArg, this.secondArg);
			return UnitValue.INSTANCE;
		}
	}
}
