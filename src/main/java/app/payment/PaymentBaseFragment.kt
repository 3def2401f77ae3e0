/*
 * Inflates a shared container layout for the payment screens that extend it. Subclasses and the
 * invoice reach the binding through the field or through baseBinding().
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ContainerBinding

open class PaymentBaseFragment : BaseFragment() {
    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentPaymentBaseBinding: ContainerBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View  {
        fragmentPaymentBaseBinding = ContainerBinding.inflate(inflater)
        return  fragmentPaymentBaseBinding.root
    }

    /** The container binding, as the invoice reads it. */
    fun baseBinding(): ContainerBinding = fragmentPaymentBaseBinding
}
