package app.base;

import androidx.fragment.app.Fragment;

/** The fragment base of InjectableFragmentB and InjectableFragmentC. */
public abstract class BaseSupportFragment extends Fragment {
}
