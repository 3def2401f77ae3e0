package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.s_2
import app.binding.DataBindingUtil
import app.binding.ViewDataBinding
import app.databinding.PlaceholderBinding

class InflatedFragment : s_2() {

    override fun O(b: Bundle?) {
        super.O(b)
        O0()
    }

    override fun P(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ViewDataBinding =
            (DataBindingUtil.inflate(inflater, 2131558490, container, false) as PlaceholderBinding?)!!
        return binding.root
    }

}
