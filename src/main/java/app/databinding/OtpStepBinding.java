/*
 * Holds the views of the OTP validation layout: back, next and submit buttons, title, subtitle and
 * error texts, the OtpTextView input, a StageStepBar and a ConstraintLayout; OtpStepBindingImpl
 * fills them from the inflated view tree.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.loukwn.stagestepbar.StageStepBar;

import ir.zenvovel.store.ui.otptextview.OtpTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class OtpStepBinding extends ViewDataBinding {

    public static final int ZERO = 0;
    public final AppCompatButton backButton;
    public final AppCompatTextView errorText;
    public final OtpTextView otpInput;
    public final AppCompatButton nextButton;
    public final ConstraintLayout rootLayout;
    public final AppCompatButton submitButton;
    public final AppCompatTextView subtitleText;
    public final StageStepBar stepBar;
    public final AppCompatTextView titleText;

    public OtpStepBinding(DataBindingComponent dataBindingComponent, View view, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView, OtpTextView otpTextView, ConstraintLayout constraintLayout, AppCompatButton appCompatButton2, StageStepBar stageStepBar, AppCompatButton appCompatButton3, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        // The 0 is the local field count, so this binding observes no fields.
        super(dataBindingComponent, view, 0);
        // Constructor order is back button, title, input, root layout, next button, step bar,
        // submit button, subtitle, error text; swapping two same-typed arguments, such as the
        // three text views, still compiles but binds the wrong views.
        this.backButton = appCompatButton;
        this.titleText = appCompatTextView;
        this.otpInput = otpTextView;
        this.rootLayout = constraintLayout;
        this.nextButton = appCompatButton2;
        this.stepBar = stageStepBar;
        this.submitButton = appCompatButton3;
        this.subtitleText = appCompatTextView2;
        this.errorText = appCompatTextView3;
    }

    public static OtpStepBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_otp_validation, null, false, null);
    }
}
