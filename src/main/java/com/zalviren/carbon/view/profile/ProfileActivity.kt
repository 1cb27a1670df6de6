/*
 * Edits the signed-in user's first name, last name, title and company. On creation it fills four
 * fields from the session user. The save button sends the four texts as a map to the profile
 * service. On success it stores the returned user in the session and closes the screen; on failure
 * it shows a retry toast.
 */
package com.zalviren.carbon.view.profile

import android.os.Bundle
import android.widget.Toast

import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.service.ProfileService
import com.socio.frame.view.activity.BaseActivity
import com.socio.frame.view.activity.BaseActivityPresenter
import com.socio.frame.view.activity.BaseActivityView
import com.socio.frame.view.activity.SimpleActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_profile.*

/**
 * The signed-in user's profile in edit mode.
 */
class ProfileActivity : SimpleActivity<BaseActivityView, BaseActivityPresenter<BaseActivityView>>() {

    override fun initLayoutId(): Int = R.layout.activity_profile

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val user = SessionManager.getCurrentUser()
        // mapOf keeps insertion order, so values lines up with the user properties zipped below.
        // The keys become the field names in the update request.
        val fields = mapOf("firstName" to edit_first_name, "lastName" to edit_last_name, "title" to edit_title,
                "company" to edit_company)
        // Each field is paired with the user property at the same position, so reordering one list
        // without the other fills the wrong field.
        fields.values.zip(listOf(user.firstName, user.lastName, user.title, user.company)).forEach { it.first.setText(it.second) }
        button_save.setOnClickListener {
            // A new ProfileService is created from the app's Retrofit on each click.
            CarbonApp.getInstance().appComponent.retrofit().create(ProfileService::class.java)
                    .updateProfile(fields.mapValues { it.value.text.toString() })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ SessionManager.setCurrentUser(it); finish() },
                            { Toast.makeText(this, R.string.please_try_again, Toast.LENGTH_LONG).show() })
        }
    }

    class Builder : BaseActivity.CoreBuilder<Builder, ProfileActivity>() {
        override fun initClass() = ProfileActivity::class.java
    }
}
