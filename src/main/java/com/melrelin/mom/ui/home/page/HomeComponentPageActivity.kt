/*
 * Shows a home-screen page named by a string, taken from the last path segment of a VIEW deep link
 * or from the page extra set by start. onCreate passes that name to PageFragmentFactory and places
 * the built fragment in the frame container, or finishes when the name is missing or empty. While
 * the activity is registered, posted events open a full-screen image viewer or set the toolbar
 * title.
 */
package com.melrelin.mom.ui.home.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.home.PageFragmentFactory
import com.melrelin.mom.ui.fullScreenImage.FullScreenImageFragment
import com.melrelin.mom.ui.home.events.ToolbarTitleEvent
import com.melrelin.mom.ui.search_medicine.events.OnShowFullScreenImageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeComponentPageActivity : BaseActivity() {

    private var page: String? = null

    override fun initViews() {
    }

    override fun handleActionBar() {
        setToolbarColor(ContextCompat.getColor(mActivity, R.color.white))
        enableBackButton()
        setToolbarTitleColor(ContextCompat.getColor(mActivity, R.color.black))
        showToolbar(true)
        setToolbarCenter(true)
    }

    override fun loadValuesFromIntent() {
        val action = intent.action
        val data = intent.dataString
        if (Intent.ACTION_VIEW == action && data != null) {
            // Deep link: the page is the last path segment
            val page = data.substring(data.lastIndexOf("/") + 1)
            this.page = page
        } else {
            page = intent.getStringExtra(EXTRA_PAGE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_component_page)
        registerEventBus()
        showPageFragment()
    }

    private fun showPageFragment() {
        // Null and empty names are both rejected, which covers a missing extra and a deep link
        // ending in a slash.
        if (!page.isNullOrEmpty()) {
            replaceFragment(PageFragmentFactory.buildWithPage(page ?: ""), R.id.frame, false)
        } else {
            try {
                throw Exception("Activity recreated, may be")
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                finish()
            }
        }
    }

    fun registerEventBus() {
        try {
            // Also called from onResume right after onCreate; the repeated registration fails and
            // is caught here rather than crashing.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: OnShowFullScreenImageEvent) {
        FullScreenImageFragment.factory.newInstance(event.images).show(supportFragmentManager, "FullScreenImageFragment")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ToolbarTitleEvent) {
        setToolbarTitle(event.title)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so no events are delivered between onPause and
        // the next onResume.
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    companion object {

        val EXTRA_PAGE = "page"

        fun start(mContext: Context, page: String) {
            val i = Intent(mContext, HomeComponentPageActivity::class.java)
            i.putExtra(EXTRA_PAGE, page)
            mContext.startActivity(i)
        }

    }
}
