/*
 * Routes app start to MainActivity once the authentication onboarding has been seen, and to
 * AuthenticationActivity otherwise, handing the chosen intent to e_2.z with 100L and a
 * DelayedNavigation.
 */
package ir.zenvovel.store.presentation.view.splash

import android.content.Intent
import android.os.Bundle
import callbacks.DelayedNavigation
import com.bumptech.glide.e_2
import app.browse.BaseFragment
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import ir.zenvovel.store.ui.activities.MainActivity
import kotlin.jvm.internal.Ref
import preferences.AppPreferences

class SplashActivity : BaseFragment() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(2131558439)

        // The flag defaults to false, so a first launch with no stored value goes to
        // AuthenticationActivity.
        val nextActivityClass = if (
            AppPreferences.defaultPreferences.value.getBoolean(
                "has_authentication_onboarding_seen",
                false
            )
        ) {
            MainActivity::class.java
        } else {
            AuthenticationActivity::class.java
        }

        // The Ref holder gives DelayedNavigation the intent through a shared reference.
        val intent = Ref.ObjectRef<Intent>()
        intent.element = Intent(this, nextActivityClass)

        e_2.z(
            100L,
            DelayedNavigation(
                10,
                this,
                intent
            )
        )
    }
}
