/*
 * Abstract binding for a step-based input form: a StageStepBar, a header container, title, label
 * and message text, an edit field and a submit button, each assigned once in the constructor.
 * StepBarBindingImpl fills these from its mapped slots and holds the dirty-flag logic.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.loukwn.stagestepbar.StageStepBar;

public abstract class StepBarBinding2 extends ViewDataBinding {

    public static final int NONE;
    public final AppCompatEditText inputField;
    public final AppCompatTextView labelText;
    public final AppCompatTextView messageText;
    public final AppCompatTextView titleText;
    public final ConstraintLayout headerLayout;
    public final StageStepBar stepBar;
    public final AppCompatButton submitButton;

    static {
        NONE = 0;
    }

    public StepBarBinding2(DataBindingComponent bindingComponent, View view, AppCompatEditText inputField, AppCompatTextView labelText, AppCompatTextView messageText, AppCompatTextView titleText, ConstraintLayout headerLayout, StageStepBar stepBar, AppCompatButton submitButton) {
        // The 0 declares no observable local fields, so no data object change triggers a rebind.
        super(bindingComponent, view, 0);
        this.inputField = inputField;
        this.labelText = labelText;
        this.messageText = messageText;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.stepBar = stepBar;
        this.submitButton = submitButton;
    }
}
