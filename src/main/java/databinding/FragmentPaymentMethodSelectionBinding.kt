package databinding

/** The payment method page's binding (layout fragment_payment_method_selection). */
typealias FragmentPaymentMethodSelectionBinding = app.databinding.ActionBarBinding
