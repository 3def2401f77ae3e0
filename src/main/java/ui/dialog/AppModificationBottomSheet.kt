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
import app.databinding.ActionItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppModificationBottomSheet(private val bottomSheetModel: BottomSheetModel, private val onConfirmClicked: (() -> Unit)?, private val onDismissClicked: (() -> Unit)? = null):BottomSheetDialogFragment() {
    private var _binding:ActionItemBinding? = null

    /**
     * Supplies a BottomSheetDialog with the custom modal style instead of the default dialog.
     */
    override fun J0(): Dialog = BottomSheetDialog(v0(),R.style.CustomModalStyle)

    override fun P(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(inflater,R.layout.app_modification_bottom_sheet_fragment,container,false)
        // The binding is set just above, so this assertion cannot fail here.
        return _binding!!.root
    }

    override fun Q() {
        super.Q()
        // Drops the binding when the view is torn down so the destroyed view hierarchy is not
        // retained.
        _binding = null
    }

    /**
     * Runs after the view is inflated, so the binding assigned in P is present.
     */
    override fun c0(view: View, savedInstanceState: Bundle?) {
        val binding = _binding!!
        // Below API 28 the four text views get the legacy style applied explicitly.
        if(Build.VERSION.SDK_INT<28) {
            ViewUtils.applyLegacyStyle(binding.appModificationBottomSheetTitle)
            ViewUtils.applyLegacyStyle(binding.appModificationBottomSheetContent)
            ViewUtils.applyLegacyStyle(binding.appModificationBottomSheetConfirmButton)
            ViewUtils.applyLegacyStyle(binding.appModificationBottomSheetDismissButton)
        }
        // Local copy lets the when block smart-cast against a single stable reference.
        val bottomSheetModel = bottomSheetModel
        binding.bottomSheetModel = bottomSheetModel
        var drawableId = R.drawable.ic_baseline_info_24
        // STOP_ALL and DELETE_APP centre the icon without scaling; any other type keeps the icon
        // view's default scale type and the info icon.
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
        binding.iconResId = drawableId

        // Index 0 routes to confirm and index 1 to dismiss through the shared listener.
        _binding!!.appModificationBottomSheetConfirmButton.setOnClickListener(DialogClickListener(this,0))
        _binding!!.appModificationBottomSheetDismissButton.setOnClickListener(DialogClickListener(this,1))
    }

    /**
     * The confirm callback runs before the sheet closes.
     */
    fun confirm(){
        onConfirmClicked?.invoke()
        F0()
    }

    /**
     * Here the sheet closes first and the dismiss callback runs afterwards, the reverse of
     * confirm.
     */
    fun dismiss(){
        F0()
        onDismissClicked?.invoke()
    }
}
