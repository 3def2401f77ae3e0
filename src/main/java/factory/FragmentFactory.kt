package factory

import billing.PaymentCallingSource

import app.payment.ChoicePageFragment
import app.payment.PaymentHostFragment
import app.view.BoundsListener

import android.content.Context
import android.os.Bundle

import androidx.leanback.widget.j0_2
import androidx.leanback.widget.m0_2
import androidx.leanback.widget.r0_2
import androidx.leanback.widget.w0_2

import com.google.android.gms.common.api.internal.j
import com.google.android.gms.internal.measurement.F4_2
import com.google.android.gms.internal.measurement.L4_2
import com.google.android.gms.internal.measurement.O4_2
import com.google.android.gms.internal.measurement.U4_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.e5_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.n5_2
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.z4_2
import com.google.android.gms.measurement.internal.H_2
import com.google.android.gms.measurement.internal.J_2

class FragmentFactory(val kind: Int) :
    callback.UpdateListener, BoundsListener, module.SelectionPolicy, j0_2, j, H_2 {
    /**
     * choice is 0 only when both versions are 0, -1 when primary is at least secondary, otherwise
     * 1; for example primary 3 and secondary 5 gives 1.
     */
    override fun select(context: Context?, id: String?, source: module.VersionSource?): module.Selection {
        val result = module.Selection()
        // source must be non-null; the !! throws NullPointerException otherwise.
        result.primaryVersion = source!!.primaryVersion(context, id)
        result.secondaryVersion = source.secondaryVersion(context, id, true)
        result.choice = when {
            result.primaryVersion == 0 && result.secondaryVersion == 0 -> 0
            result.primaryVersion >= result.secondaryVersion -> -1
            else -> 1
        }
        return result
    }

    /**
     * Every call returns a new, empty list, so callers never share one.
     */
    override fun j(): Any {
        return ArrayList<Any?>()
    }

    override fun e(
        holder: m0_2?,
        item: Any?,
        rowHolder: w0_2?,
        row: Any?
    ) {
        val rowPresenterSelectEffectEnabled = row as r0_2?
    }

    /**
     * kind selects which value is returned; any kind outside 15 to 28 falls through to F4_2.a().
     */
    override fun f(): Any? {
        // Reading J_2.a makes sure J_2 is initialized before the value is fetched.
        return when (kind) {
            15 -> {
                J_2.a
                t4_2.b()
            }
            16 -> {
                J_2.a
                O4_2.a()
            }
            17 -> {
                J_2.a
                h4_2.a().toInt()
            }
            18 -> {
                J_2.a
                b4_2.b()
            }
            19 -> {
                J_2.a
                n5_2.d()
            }
            20 -> {
                J_2.a
                n5_2.f()
            }
            21 -> {
                J_2.a
                n5_2.c()
            }
            // Kinds 22 and 25 to 28 do not read J_2.a before fetching their value.
            22 -> L4_2.a()
            23 -> {
                J_2.a
                U4_2.j()
            }
            24 -> {
                J_2.a
                U4_2.f()
            }
            25 -> e5_2.b()
            26 -> k4_2.c()
            27 -> z4_2.a()
            28 -> Y3_2.a()
            else -> F4_2.a()
        }
    }

    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {
    }

    override fun onUpdate(from: Int, to: Int, count: Int, flag: Boolean) {
    }

    companion object {
        /**
         * Nothing in this class assigns instance, so it stays null unless set elsewhere.
         */
        var instance: FragmentFactory? = null

        /**
         * 创建ChoicePageFragment
         */
        fun newDialogFragment(
            callingSource: PaymentCallingSource?,
            purchaseToken: String? = null,
            appName: String? = null,
            appIcon: String? = null,
            packageName: String?,
            identifier: String? = null,
            userId: String? = null,
            payload: String? = null,
            isFromOffSession: Boolean = false
        ): ChoicePageFragment {
            // Arguments travel in the bundle under fixed string keys, so the receiving fragment
            // must read exactly these keys. Null strings are stored as null entries.
            val fragment = ChoicePageFragment()
            val bundle = Bundle()
            bundle.putSerializable("calling_source", callingSource)
            bundle.putString("app_icon", appIcon)
            bundle.putString("purchase_token", purchaseToken)
            bundle.putString("app_name", appName)
            bundle.putString("package_name", packageName)
            bundle.putString("identifier", identifier)
            bundle.putString("user_id", userId)
            bundle.putString("payload", payload)
            bundle.putBoolean("is_from_off_session", isFromOffSession)
            fragment.z0(bundle)
            return fragment
        }

        /**
         * The defaults mark missing data: userStatus -1, amounts 0 and empty strings.
         */
        fun newCreditFragment(
            userStatus: Int = -1,
            creditAmount: Int = 0,
            debtAmount: Int = 0,
            nextCredit: Int = 0,
            leftCredit: Int = 0,
            dueDate: String = "",
            requirePasscode: Boolean = false,
            appName: String = "",
            callingFromStoreProfile: Boolean = false
        ): PaymentHostFragment {
            val fragment = PaymentHostFragment()
            val bundle = Bundle()
            // The keys carry a "_key" suffix except user_status, app_name and
            // CALLING_FROM_STORE_PROFILE; readers must match each spelling exactly.
            bundle.putInt("user_status", userStatus)
            bundle.putInt("credit_amount_key", creditAmount)
            bundle.putInt("debt_amount_key", debtAmount)
            bundle.putInt("left_credit_key", leftCredit)
            bundle.putInt("next_credit_key", nextCredit)
            bundle.putString("due_date_key", dueDate)
            bundle.putBoolean("require_passcode_key", requirePasscode)
            bundle.putString("app_name", appName)
            bundle.putBoolean("CALLING_FROM_STORE_PROFILE", callingFromStoreProfile)
            fragment.z0(bundle)
            return fragment
        }
    }

}
