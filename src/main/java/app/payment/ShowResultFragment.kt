/*
 * A message page shown by the payment flows. newInstance packs every text and result into the
 * arguments bundle. onCreateView reads the texts from there and wires the two buttons to the
 * listeners that callers set after creating the page. Back is handled by a callback on the view's
 * lifecycle. dismissCallback fires only when the page is removed, not when its activity is
 * destroyed. The listeners live only in fields, so they are lost when the fragment is re-created
 * and must be set again.
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.ButtonPairBinding
import app.payment2.ActivationResult
import app.payment2.PurchaseStatus
import app.purchase.PaymentCallingSource

/**
 * The result and message screen of the payment flows (layout fragment_show_result): a title, a
 * message, a first button that runs backListener and, when it has a text, a second button that runs
 * retryListener. Back is BackPressedCallback kind 2 (activation results go to PaymentActivity, else
 * backListener runs, or the activity finishes).
 */
class ShowResultFragment : Fragment() {
    /**
     * The first button runs this, and BackPressedCallback kind 2 may run it too. When it is null,
     * a click does nothing.
     */
    var backListener: (() -> Unit)? = null
    /**
     * The second button runs this. When it is null, a click does nothing.
     */
    var retryListener: (() -> Unit)? = null
    /** Runs when the page is taken away (its view destroyed as it is removed), whichever way it was closed. */
    var dismissCallback: (() -> Unit)? = null
    /**
     * This is set in onCreateView and cleared in onDestroyView, so it is null while no view
     * exists.
     */
    var binding: ButtonPairBinding? = null

    /**
     * These getters read the keys that newInstance writes. A missing key, or a value of another
     * type, gives null because of the as? casts.
     */
    val deepLink: String? get() = arguments?.getString("deep_link")
    val profileType: Int? get() = arguments?.getSerializable("profile_type") as? Int
    val callingSource: PaymentCallingSource? get() = arguments?.getSerializable("calling_source") as? PaymentCallingSource
    val purchaseStatus: PurchaseStatus? get() = arguments?.getSerializable("purchase_status") as? PurchaseStatus
    val activationResult: ActivationResult? get() = arguments?.getSerializable("activation_result") as? ActivationResult

    /** The activation source that Back hands on (BackPressedCallback kind 2). */
    val activationSource: ActivationResult? get() = activationResult

    // The callers' names for the first button's (and Back's) listener and the second button's.
    var closeHandler: (() -> Unit)?
        get() = backListener
        set(value) { backListener = value }
    /**
     * This and the two aliases below share one field with closeHandler, so setting any of them
     * replaces the others.
     */
    var onPrimaryAction: (() -> Unit)?
        get() = backListener
        set(value) { backListener = value }
    var onBackPressedAction: (() -> Unit)?
        get() = backListener
        set(value) { backListener = value }
    /**
     * This is the same field as retryListener.
     */
    var onSecondaryAction: (() -> Unit)?
        get() = retryListener
        set(value) { retryListener = value }

    /**
     * A missing title or message argument leaves that text empty.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ButtonPairBinding.inflate(inflater)
        this.binding = binding
        val args = requireArguments()
        binding.textView.text = args.getCharSequence("title")
        binding.textView2.text = args.getCharSequence("message")
        binding.button.text = args.getString("first_button")
        // The click looks up the listener at click time, so a listener set after the view exists
        // still works.
        binding.button.setOnClickListener { backListener?.invoke() }
        val second = args.getString("second_button")
        // With no second button text the button is hidden, and retryListener cannot be reached.
        binding.button2.visibility = if (second == null) View.GONE else View.VISIBLE
        binding.button2.text = second
        binding.button2.setOnClickListener { retryListener?.invoke() }
        // Focus starts on the first button, so key navigation begins there.
        binding.button.requestFocus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is bound to viewLifecycleOwner, so it is removed with the view and added
        // again each time the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(2, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the destroyed view is not kept alive.
        binding = null
        // Only a sheet taken away tells its owner; one destroyed with its activity leaves the owner's state alone.
        if (isRemoving) dismissCallback?.invoke()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            deepLink: String? = null,
            profileType: Int? = null,
            titleText: CharSequence? = null,
            messageText: CharSequence? = null,
            yButText: String? = null,
            negativeButtonText: String? = null,
            callingSource: PaymentCallingSource? = null,
            purchaseStatus: PurchaseStatus? = null,
            activationResult: ActivationResult? = null
        ): ShowResultFragment = ShowResultFragment().apply {
            // Omitted parameters are stored as null entries, which the getters above read back as
            // null.
            arguments = bundleOf(
                "deep_link" to deepLink,
                "profile_type" to profileType,
                "title" to titleText,
                "message" to messageText,
                "first_button" to yButText,
                "second_button" to negativeButtonText,
                "calling_source" to callingSource,
                "purchase_status" to purchaseStatus,
                "activation_result" to activationResult
            )
        }

        /** The result page of [data]: its state as the purchase status, with [title] and [message]. */
        @JvmStatic
        fun newInstance(data: PaymentResult, message: String, title: String): ShowResultFragment =
            newInstance(titleText = title, messageText = message, purchaseStatus = PurchaseStatus.valueOf(data.state))
    }
}

/**
 * Other names that callers use for this page.
 */
typealias PaymentResultFragment = ShowResultFragment
typealias PurchaseDetailModel = ShowResultFragment
