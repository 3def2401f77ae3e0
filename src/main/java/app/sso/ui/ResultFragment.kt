/*
 * Shows a result screen with a title, a description, an optional app name and image, and one or
 * two buttons. The companion factory packs the texts into the fragment arguments, and onCreate
 * copies them into fields. onCreateView inflates the binding, and onViewCreated fills the views
 * from those fields. It wires both buttons to ResultClickListener, with index 0 for the main
 * button and 1 for the optional one. The binding exists only between onCreateView and
 * onDestroyView. listener and navigator are not assigned in this class.
 */
package app.sso.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.LinearButtonsBinding
import app.util2.applyFocusScaleToAll
import com.bumptech.glide.Glide

class ResultFragment : Fragment() {

    companion object {
        /** The result screen with its texts, by the argument keys that onCreate reads. */
        fun newResultFragment(
            mainButtonText: String,
            appName: String,
            imageUrl: String,
            title: String,
            description: CharSequence,
            optionalButtonText: String
        ) = ResultFragment().apply {
            // These keys must match the ones onCreate reads, or the fields stay null.
            arguments = Bundle().apply {
                putString("title_key", title)
                putCharSequence("description_key", description)
                putString("app_name_key", appName)
                putString("image_url_key", imageUrl)
                putString("main_button_text_key", mainButtonText)
                putString("optional_button_text_key", optionalButtonText)
            }
        }
    }

    var title: String? = null
    var description: CharSequence? = null
    var appName: String? = null
    var imageUrl: String? = null
    var mainButtonText: String? = null
    var optionalButtonText: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: LinearButtonsBinding? = null
    var listener: SsoResultListener? = null
    var navigator: SsoResultListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without arguments every field stays null, and the views are later given null text.
        arguments?.let {
            title = it.getString("title_key")
            description = it.getCharSequence("description_key")
            appName = it.getString("app_name_key")
            imageUrl = it.getString("image_url_key")
            mainButtonText = it.getString("main_button_text_key")
            optionalButtonText = it.getString("optional_button_text_key")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dataBinding: LinearButtonsBinding = LinearButtonsBinding.inflate(inflater, container, false)
        this.binding = dataBinding

        return dataBinding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! relies on onCreateView having set the binding just before this call.
        val binding = this.binding!!
        binding.let {
            it.button.let { button ->
                applyFocusScaleToAll(arrayOf<View>(button, it.button2), 1.1f, 1.1f)
            }

            it.textView3.text = title
            it.textView2.text = description

            val hasAppName = appName?.isNotEmpty() == true
            val hasImgUrl = imageUrl?.isNotEmpty() == true

            // The block is hidden unless both values are non-empty, for example an appName of "X"
            // with an empty imageUrl hides it. INVISIBLE keeps the space it takes, and the text
            // and image are still set below.
            if (!hasAppName || !hasImgUrl) {
                it.linearLayout.visibility = View.INVISIBLE
            }

            it.textView.text = appName
            Glide.with(it.imageView).load(imageUrl).into(it.imageView)
            it.button.text = mainButtonText
            it.button.setOnClickListener(ResultClickListener(this, 0))
            it.button2.apply {
                // A null or empty text removes the second button from the layout with GONE.
                visibility = if (optionalButtonText.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = optionalButtonText
                setOnClickListener(ResultClickListener(this@ResultFragment, 1))
            }
        }
    }
}
