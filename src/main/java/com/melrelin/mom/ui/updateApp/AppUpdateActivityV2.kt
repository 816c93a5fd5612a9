/*
 * Hosts the app-update screen. It reads a NudgabilityResponseNudgable from its launch intent and
 * puts either the hard-update or the soft-update fragment into fragment_container. Callers go
 * through start, which stores the response under the same extra key that onCreate reads, so the
 * two must stay in step. Back presses are swallowed, so the user leaves only through the actions
 * the fragments offer.
 */
package com.melrelin.mom.ui.updateApp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melrelin.mom.R
import com.melrelin.mom.ui.updateApp.hardUpdate.HardUpdateFragment
import com.melrelin.mom.ui.updateApp.softUpdate.SoftUpdateFragment
import com.melrelin.mom.ui.updateApp.utils.NudgabilityResponseNudgable
import kotlinx.android.synthetic.main.activity_app_update_v2.*

class AppUpdateActivityV2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update_v2)

        // If the intent or the extra is missing, the let block is skipped and the container stays
        // empty. A value of another type makes the cast throw ClassCastException.
        intent?.extras?.get(EXTRA_UPDATE_INFO)?.let {
            val nudgabilityResponse: NudgabilityResponseNudgable = it as NudgabilityResponseNudgable
            if (nudgabilityResponse.hardNudgable) {
                showHardUpdate()
            } else {
                showSoftUpdate()
            }
        }
    }

    private fun showHardUpdate() {
        val fragment = HardUpdateFragment.createFragment()
        replaceFragment(fragment, fragment_container.id, false)
    }

    private fun showSoftUpdate() {
        val fragment = SoftUpdateFragment.createFragment()
        replaceFragment(fragment, fragment_container.id, false)
    }


    // A null or empty tag uses the untagged replace. When add_to_back_stack is set, the fragment's
    // toString() names the back-stack entry. Both callers pass false and no tag, so no back-stack
    // entry is ever made here.
    private fun replaceFragment(fragment: Fragment, layout_id: Int, add_to_back_stack: Boolean, tag: String?) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        if (tag == null || tag.isEmpty())
            fragmentTransaction.replace(layout_id, fragment)
        else
            fragmentTransaction.replace(layout_id, fragment, tag)

        if (add_to_back_stack)
            fragmentTransaction.addToBackStack(fragment.toString())

        // TRANSIT_FRAGMENT_OPEN
        fragmentTransaction.setTransition(4097)
        fragmentTransaction.commit()
    }

    // The !! turns a null fragment into a NullPointerException before any transaction starts.
    private fun replaceFragment(fragment: Fragment?, layout_id: Int, add_to_back_stack: Boolean) {
        replaceFragment(fragment!!, layout_id, add_to_back_stack, null)
    }

    // Left empty, so the back key neither pops a fragment nor closes the activity.
    override fun onBackPressed() {
    }

    companion object {
        private val EXTRA_UPDATE_INFO = "app_update_info"

        fun getExtraKey(): String = EXTRA_UPDATE_INFO

        fun start(mContext: Context, nudgabilityResponse: NudgabilityResponseNudgable) {
            with(Intent(mContext, AppUpdateActivityV2::class.java)) {
                putExtra(getExtraKey(), nudgabilityResponse)
                mContext.startActivity(this)
            }
        }
    }

}
