/*
 * Shows a layout inflated through data binding inside a dialog fragment that cannot be cancelled
 * by the back key or an outside touch.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import app.databinding.PlaceholderBinding

class InflatedFragment : DialogFragment() {

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        // The waiting dialog stays until the code that opened it dismisses it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated without attaching to container, because the fragment adds the
        // returned root itself; a null binding throws NullPointerException.
        val binding: ViewDataBinding =
            (DataBindingUtil.inflate<PlaceholderBinding>(inflater, 2131558490, container, false) as PlaceholderBinding?)!!
        return binding.root
    }

}
