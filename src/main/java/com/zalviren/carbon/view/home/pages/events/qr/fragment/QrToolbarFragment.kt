/*
 * Shows the signed-in user's QR code for one event component. The user's avatar, name, title and
 * company appear under a toolbar with a back arrow and an export menu item. Builder copies eventId
 * and componentId onto the fragment. onViewCreated checks both ids, asks the presenter to run
 * executeQr with them and binds the user taken from SessionManager. The presenter answers through
 * fillQr. Export requests storage permissions through Dexter and then shares a bitmap of the QR
 * view. Both ids are saved and restored through willSaveVariables, and componentId names the
 * analytics screen on each resume.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.analytics.CarbonAnalyticsManager
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.bumptech.glide.request.RequestOptions
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.socio.frame.model.VariableHolder
import com.socio.frame.provider.helper.Logger
import com.socio.frame.provider.helper.PermissionHelper
import com.socio.frame.provider.helper.ResourceHelper
import com.socio.frame.provider.helper.ShareHelper
import com.socio.frame.provider.manager.GlideProvider
import com.socio.frame.provider.utils.TextUtilsFrame
import com.socio.frame.provider.widget.OnAsyncSetter
import com.socio.frame.view.fragment.BaseFragment
import com.socio.frame.view.fragment.toolbar.BaseToolbarFragment
import com.socio.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

/**
 * This fragment shows QR code of user for given event.
 */
open class QrToolbarFragment : BaseToolbarFragment<QrView?, QrPresenter?>(), QrView {

    /**
     * Filled in initDagger from EventLandingFragment's subcomponent. It is only used by
     * setScreenName.
     */
    @Inject
    protected lateinit var analyticsManager: CarbonAnalyticsManager

    /**
     * Both ids stay null unless Builder.build or state restore sets them. onViewCreated leaves the
     * screen if either is missing.
     */
    private var eventId: Long? = null
    private var componentId: Long? = null

    //region View bindings
    @BindView(R.id.msfl_qr_fragment)
    protected lateinit var msflQr: MultiStateFrameLayout

    @BindView(R.id.iv_qr_avatar)
    protected lateinit var imageAvatar: ImageView

    @BindView(R.id.tv_qr_full_name)
    protected lateinit var textFullName: TextView

    @BindView(R.id.tv_qr_user_title)
    protected lateinit var textTitle: TextView

    @BindView(R.id.tv_qr_user_company)
    protected lateinit var textCompany: TextView

    @BindView(R.id.iv_qr_image_view)
    protected lateinit var imageQr: ImageView
    //endregion

    override fun initPresenter(): QrPresenter {
        // A new presenter instance is created here rather than injected.
        return QrPresenterImpl()
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_qr_toolbar
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return msflQr
    }

    override fun initToolbarTitle(): String {
        return ResourceHelper.getStringById(R.string.my_qr_title)
    }

    override fun initNavigationIconRes(): Int {
        return R.drawable.ic_arrow_back
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun initToolbarMenuResId(): Int {
        return R.menu.menu_qr
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Export consumes the click and returns true. Any other item falls through to the
        // superclass handler.
        return if (item.itemId == R.id.action_export) {
            Logger.d(TAG, "onMenuItemClick: action_download has been clicked")
            requestPermissionAndShare()
            true
        } else {
            super.onMenuItemClick(item)
        }
    }

    override fun initDagger() {
        super.initDagger()
        EventLandingFragment.getEventLandingSubComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The NullPointerException is created only to carry a stack trace into the log and is
        // never thrown. onNavigationClick then backs out of the screen, and the return stops the
        // QR request from running.
        if (eventId == null || componentId == null) {
            Log.e(TAG, "onViewCreated: ", NullPointerException("eventId -> $eventId " +
                    "or componentId -> $componentId is null"))
            onNavigationClick()
            return
        }

        // The check above guarantees both ids here. The presenter!! assumes initPresenter has
        // already supplied a presenter.
        presenter!!.executeQr(eventId!!, componentId!!)
        bindUserView()
    }

    private fun bindUserView() {
        val currentUser = SessionManager.getCurrentUser()
        // The avatar is cropped to a circle, with a placeholder shown until the image loads.
        GlideProvider.loadUrl(baseActivity, currentUser.pictureUrl, imageAvatar,
                RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar),
                RequestOptions.circleCropTransform())
        textFullName.text = ResourceHelper.getStringById(R.string.name_surname_holder, currentUser.firstName, currentUser.lastName)
        TextUtilsFrame.setTextByVisibility(currentUser.title, textTitle)
        TextUtilsFrame.setTextByVisibility(currentUser.company, textCompany)
    }

    //region View logic
    override fun fillQr(qrDrawable: Drawable) {
        Logger.d(TAG, "fillQr() called with: qrDrawable = [$qrDrawable]")
        // The QR is set as the view's background, not its image. Export captures imageQr through
        // EventHelper.getBitmapFromView, so sharing before fillQr runs captures a view without the
        // code.
        imageQr.background = qrDrawable
    }
    //endregion

    //region Permission logic
    private fun requestPermissionAndShare() {
        Dexter.withActivity(baseActivity)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // The permanent-denial case is checked first and opens the settings
                        // dialog. A denial that is not permanent leads to neither branch, so
                        // nothing is shared.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            PermissionHelper.showSettingsDialog(baseActivity)
                        } else if (report.areAllPermissionsGranted()) {
                            Logger.d(TAG, "onPermissionsChecked: All permissions are granted!")
                            ShareHelper.shareImageWithText(baseActivity, "", EventHelper.getBitmapFromView(imageQr))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                        // The request goes on without showing the user any rationale.
                        token.continuePermissionRequest()
                    }
                }).withErrorListener { showSnackbarError(R.string.please_try_again) }.onSameThread().check()
    }
    //endregion

    override fun onResume() {
        super.onResume()
        // The screen name is reported on a normal resume and also, below, when returning to this
        // fragment.
        setScreenName()
    }

    override fun onResumeOnReturn() {
        super.onResumeOnReturn()
        setScreenName()
    }

    private fun setScreenName() {
        // Without a componentId, no analytics screen is set.
        componentId?.let {
            analyticsManager.setComponentScreen(this, it, QrToolbarFragment::class.java.simpleName)
        }
    }

    override fun willSaveVariables(): MutableList<VariableHolder> {
        val vars = super.willSaveVariables()
        // Each holder pairs the current value with a setter used on restore. The setter casts its
        // input to Long, so a value of any other type would throw there.
        vars.add(VariableHolder(eventId, object : OnAsyncSetter<Any>() {
            override fun onObjectResult(input: Any) {
                eventId = input as Long
            }
        }))
        vars.add(VariableHolder(componentId, object : OnAsyncSetter<Any>() {
            override fun onObjectResult(input: Any) {
                componentId = input as Long
            }
        }))
        return vars
    }

    override fun initBaseView(): QrView {
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both setters are optional. Leaving out either id makes onViewCreated navigate back instead
     * of loading a QR.
     */
    class Builder : BaseFragment.CoreBuilder<Builder, QrToolbarFragment>() {

        private var eventId: Long? = null
        private var componentId: Long? = null

        fun eventId(eventId: Long): Builder {
            this.eventId = eventId
            return this
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        override fun initClass(): Class<QrToolbarFragment> {
            return QrToolbarFragment::class.java
        }

        override fun build(): QrToolbarFragment {
            val fragment = super.build()
            // The ids are copied onto the fragment after super.build() creates it, so build() is
            // the only place they pass from Builder to the fragment.
            fragment.eventId = eventId
            fragment.componentId = componentId
            return fragment
        }
    }
}
