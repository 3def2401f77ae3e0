package app.browse;

/**
 * The activities' common base (BaseFragment) under the name InjectableActivity extends.
 */
public abstract class BaseActivity extends BaseFragment {
}
