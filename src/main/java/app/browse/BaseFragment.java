package app.browse;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base for the app's activities.
 */
public abstract class BaseFragment extends AppCompatActivity {
}
