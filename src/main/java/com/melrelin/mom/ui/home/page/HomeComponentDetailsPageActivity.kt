/*
 * Shows one home-screen page described by an Attributes object. The object comes either from a
 * VIEW deep link whose last path segment is a numeric page id, or from a JSON extra written by
 * start. onCreate passes it to PageFragmentFactory and places the built fragment in the frame
 * container, or finishes when nothing usable was found. While the activity is registered on the
 * event bus, posted events open a full-screen image viewer or set the toolbar title.
 */
package com.melrelin.mom.ui.home.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.home.PageFragmentFactory
import com.melrelin.mom.models.Attributes
import com.melrelin.mom.models.HomeViewComponent
import com.melrelin.mom.ui.fullScreenImage.FullScreenImageFragment
import com.melrelin.mom.ui.home.events.ToolbarTitleEvent
import com.melrelin.mom.ui.search_medicine.events.OnShowFullScreenImageEvent
import com.melrelin.mom.utils.kotlinExtensions.toJSONString
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeComponentDetailsPageActivity : BaseActivity() {

    private var attributes: Attributes? = null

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
            // Deep link: the id is the last path segment
            val path = data.trimEnd('/')
            // A non-numeric segment gives null here, which leaves attributes null so the activity
            // finishes instead of building a page.
            val id = path.substring(path.lastIndexOf("/") + 1).toIntOrNull()
            attributes = id?.let { Attributes(page_id = it) }
        } else {
            // Expects the JSON written by start; if the extra is absent, Gson returns null and the
            // same finish path is taken.
            attributes = Gson().fromJson(intent.getStringExtra(EXTRA_ATTRIBUTES), Attributes::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_component_details_page)
        registerEventBus()
        // attributes must already be set at this point, since this class never calls
        // loadValuesFromIntent itself.
        showComponentDetails()
    }

    private fun showComponentDetails() {
        if (attributes != null) {
            replaceFragment(PageFragmentFactory.buildWithAttributes(attributes!!), R.id.frame, false)
        } else {
            try {
                // Thrown only to get an exception with a stack trace for Crashlytics; the activity
                // then closes without showing anything.
                throw Exception("Activity recreated, may be")
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                finish()
            }
        }
    }


    fun registerEventBus() {
        try {
            // onCreate and onResume both register, so the second call while already registered
            // fails and is absorbed here.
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

        val EXTRA_ATTRIBUTES = "intent extra attributes"

        fun start(mContext: Context, mHomeViewComponent: HomeViewComponent) {
            val i = Intent(mContext, HomeComponentDetailsPageActivity::class.java)
            // The attributes travel as a JSON string so that loadValuesFromIntent can rebuild them
            // with Gson.
            i.putExtra(EXTRA_ATTRIBUTES, mHomeViewComponent.attributes.toJSONString())
            mContext.startActivity(i)
        }

    }

}
