/*
 * Wraps one EditText built in code, limited by a digits filter and a length filter, and keeps its
 * own copy of the code in otp, which setOTP writes and getOtp reads. hasError and showError are
 * plain flags. setHasError sets both, onInputLengthChanged clears only hasError once the code is
 * full, and setShowError changes only showError.
 */
package ir.zenvovel.store.ui.otptextview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import app.payment.activation.InputTextWatcher;
import app.widget.DigitsOnlyFilter;

/**
 * Entry field for the one-time code of the sign-in and activation screens: one digits-only edit
 * text of otpLength characters, whose text watcher keeps the code and the error flag in step.
 */
public class OtpTextView extends FrameLayout {
    /** The code length of the sign-in and activation codes. */
    public static int defaultLength = 5;

    private final EditText childEditText;
    private Object otpListener;
    private boolean showError;
    private boolean hasError;
    /**
     * Starts empty, so getOtp returns an empty string rather than null before any typing.
     */
    private String otp = "";

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        childEditText = new EditText(context);
        childEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length cap reads defaultLength at construction, while getOtpLength reads it at each
        // call.
        childEditText.setFilters(new InputFilter[]{new DigitsOnlyFilter(), new InputFilter.LengthFilter(defaultLength)});
        childEditText.addTextChangedListener(new InputTextWatcher(this, 1));
        addView(childEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called as the typed code grows or shrinks; a full code clears the error look. */
    public static void onInputLengthChanged(OtpTextView view, int length) {
        // For example, with length 5, typing the fifth digit clears hasError, while four digits
        // leave it as it was.
        if (length == view.getOtpLength()) {
            view.hasError = false;
        }
    }

    public int getOtpLength() {
        return defaultLength;
    }

    /** The code typed so far. */
    public String getOtp() {
        return otp;
    }

    /** Puts the code into the field (the text watcher calls it with the typed text). */
    public void setOTP(CharSequence code) {
        otp = code.toString();
        // Writes the field only when its text differs. The watcher calls back here on every
        // change, and without this check setText would fire it again without end.
        if (!otp.contentEquals(childEditText.getText())) {
            childEditText.setText(otp);
            // Keeps the cursor after the last digit.
            childEditText.setSelection(otp.length());
        }
    }

    public View getFocusView() {
        return childEditText;
    }

    public EditText getOtpChildEditText() {
        return childEditText;
    }

    public Object getOtpListener() {
        return otpListener;
    }

    public void setOtpListener(Object listener) {
        otpListener = listener;
    }

    public boolean getShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public boolean getHasError() {
        return hasError;
    }

    /** Marks the code as wrong; the next typed character clears it (see showError). */
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
        this.showError = hasError;
    }

    public void setFont(int fontRes) {
        childEditText.setTypeface(ResourcesCompat.getFont(getContext(), fontRes));
    }
}
