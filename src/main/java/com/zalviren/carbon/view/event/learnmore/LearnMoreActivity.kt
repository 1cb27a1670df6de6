/*
 * Screen that only inflates its layout; its Builder supplies this class to
 * BaseActivity.CoreBuilder, and nothing else is configured.
 */
package com.zalviren.carbon.view.event.learnmore

import com.zalviren.carbon.R
import com.socio.frame.view.activity.BaseActivity
import com.socio.frame.view.activity.BaseActivityPresenter
import com.socio.frame.view.activity.BaseActivityView
import com.socio.frame.view.activity.SimpleActivity

/**
 * A page that explains events and communities.
 */
class LearnMoreActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    override fun initLayoutId(): Int = R.layout.activity_learn_more

    class Builder : BaseActivity.CoreBuilder<Builder, LearnMoreActivity>() {
        override fun initClass() = LearnMoreActivity::class.java
    }
}
