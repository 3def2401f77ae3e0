/*
 * A base for full-screen dialogs on the payment screens. It owns the container binding for the
 * life of each view and sends view model lookups through the app's factory.
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import app.databinding.ContainerBinding

/**
 * A full-screen dialog over the payment screens, laid out as fragment_payment_base: subclasses add
 * their views to the binding's frames. Its view models come from the app graph.
 */
abstract class StyledDialogFragment : DialogFragment() {
    /**
     * This is null outside the view's lifetime, and containerBinding() throws at that time because
     * of the !! operator.
     */
    private var containerBinding: ContainerBinding? = null

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    fun containerBinding(): ContainerBinding = containerBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, so it is called in onCreate. With
        // no frame and a fullscreen theme, the dialog covers the screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ContainerBinding.inflate(inflater)
        containerBinding = binding
        return binding.root
    }

    /**
     * super runs first, then the binding is dropped so the old view can be collected.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        containerBinding = null
    }

    /**
     * Lookups without an explicit factory go through CommonHelpers.fragmentFactory, which is given
     * this fragment and the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)
}
