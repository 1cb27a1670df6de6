package com.zalviren.carbon.view.profile

import android.os.Bundle
import android.widget.Toast

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.socio.frame.view.activity.BaseActivity
import com.socio.frame.view.activity.BaseActivityPresenter
import com.socio.frame.view.activity.BaseActivityView
import com.socio.frame.view.activity.SimpleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_profile.*

/**
 * The signed-in user's profile in edit mode. Saving sends it to the server, keeps the stored user
 * it answers with in the session and goes back.
 */
class ProfileActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    override fun initLayoutId(): Int = R.layout.activity_profile

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val user = SessionManager.getCurrentUser()
        edit_first_name.setText(user.firstName)
        edit_last_name.setText(user.lastName)
        edit_title.setText(user.title)
        edit_company.setText(user.company)
        button_save.setOnClickListener {
            val profile = mapOf("firstName" to edit_first_name.text.toString(), "lastName" to edit_last_name.text.toString(),
                    "title" to edit_title.text.toString(), "company" to edit_company.text.toString())
            CarbonApp.getInstance().appComponent.profileService().updateProfile(profile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ SessionManager.setCurrentUser(it); finish() },
                            { Toast.makeText(this, R.string.please_try_again, Toast.LENGTH_LONG).show() })
        }
    }

    class Builder : BaseActivity.CoreBuilder<Builder, ProfileActivity>() {
        override fun initClass() = ProfileActivity::class.java
    }
}
