/*
 * Shows a confirm-or-cancel bottom sheet with a BottomSheetModel bound into its layout and an icon
 * chosen by the model's type. Both buttons get a DialogClickListener, with indices 0 and 1.
 * confirm() runs the confirm callback and closes without the dismiss callback, while dismiss()
 * closes and then runs the dismiss callback. The binding exists only between onCreateView and
 * onDestroyView, and a sheet re-created from saved state closes itself in onCreate.
 */
package ui.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.ViewUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.bottomsheet.BottomSheetAction
import app.bottomsheet.BottomSheetModel
import app.databinding.AppModificationBottomSheetFragmentBinding
import ir.zenvovel.store.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppModificationBottomSheet(private val bottomSheetModel: BottomSheetModel, private val onConfirmClicked: (() -> Unit)?, private val onDismissClicked: (() -> Unit)? = null):BottomSheetDialogFragment() {
    /**
     * Null outside the view lifecycle; the !! reads in onCreateView and onViewCreated rely on
     * onCreateView having set it first.
     */
    private var _binding:AppModificationBottomSheetFragmentBinding? = null

    /** The form the framework restores a shown sheet with; having lost its model and actions, it closes (onCreate). */
    constructor() : this(BottomSheetModel(null, null, null, null, null, BottomSheetAction.DELETE_APP), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the framework re-created the sheet; this call goes through the
        // dismiss override, whose callback is null in the restored form.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Supplies a BottomSheetDialog themed with CustomModalStyle in place of the default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(),R.style.CustomModalStyle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(inflater,R.layout.app_modification_bottom_sheet_fragment,container,false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no views after they are destroyed; a later onCreateView
        // inflates a fresh one.
        _binding = null
    }

    /**
     * Runs after the view is inflated, so the binding assigned in onCreateView is present.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = _binding!!
        // Below API 28 the caption, the message and both buttons are restyled through
        // ViewUtils.applyLegacyStyle; on 28 and up they keep the layout's style.
        if(Build.VERSION.SDK_INT<28) {
            ViewUtils.applyLegacyStyle(binding.captionView)
            ViewUtils.applyLegacyStyle(binding.messageView)
            ViewUtils.applyLegacyStyle(binding.primaryButton)
            ViewUtils.applyLegacyStyle(binding.secondaryButton)
        }
        val bottomSheetModel = bottomSheetModel
        binding.setItemModel(bottomSheetModel)
        // The info icon is the default. STOP_ALL gives ic_all_scale_transition with CENTER
        // scaling, DELETE_APP keeps the info icon but also centers it, and any other type keeps
        // the info icon with the view's own scale type.
        var drawableId = R.drawable.ic_baseline_info_24
        when(bottomSheetModel.type){
            BottomSheetAction.STOP_ALL -> {
                drawableId = R.drawable.ic_all_scale_transition
                binding.iconView.scaleType = ImageView.ScaleType.CENTER
            }
            BottomSheetAction.DELETE_APP->{
                drawableId = R.drawable.ic_baseline_info_24
                binding.iconView.scaleType = ImageView.ScaleType.CENTER
            }
            else->{
                drawableId = R.drawable.ic_baseline_info_24
            }

        }
        binding.iconView.setImageResource(drawableId)

        // Index 0 marks the primary button and index 1 the secondary one for DialogClickListener,
        // which also receives this sheet.
        _binding!!.primaryButton.setOnClickListener(DialogClickListener(this,0))
        _binding!!.secondaryButton.setOnClickListener(DialogClickListener(this,1))
    }

    /**
     * Calls super.dismiss() directly, skipping the override, so a confirm runs onConfirmClicked
     * but never onDismissClicked.
     */
    fun confirm(){
        onConfirmClicked?.invoke()
        super.dismiss()
    }

    /**
     * The dismiss callback runs after the close is requested; when onCreate closes a restored
     * sheet, the callback is null.
     */
    override fun dismiss(){
        super.dismiss()
        onDismissClicked?.invoke()
    }
}
