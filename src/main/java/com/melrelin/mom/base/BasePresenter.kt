package com.melrelin.mom.base

/**
 * Base of the screen presenters: every lifecycle callback does nothing until a presenter
 * overrides it.
 */
open class BasePresenter : LifecycleHandler {
    override fun onPause() {}

    override fun onResume() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}
}
