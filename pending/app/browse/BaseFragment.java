package app.browse;

import androidx.fragment.app.H_2;

/**
 * Common base for the app's fragments.
 */
public abstract class BaseFragment extends H_2 {
}
