package ir.zenvovel.store.ui.otptextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Entry field for the one-time code of the sign-in and activation screens. */
public class OtpTextView extends FrameLayout {
    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
