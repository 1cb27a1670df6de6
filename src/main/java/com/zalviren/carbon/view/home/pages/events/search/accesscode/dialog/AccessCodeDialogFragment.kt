/*
 * Runs a dialog where the user types an access code, which is forced to upper case as it is typed,
 * and submits it to the presenter. The presenter then calls back here to open an event overview,
 * close the host activity or show an error. The submit button is enabled only while the trimmed
 * input is non-blank, and the Done action or the Enter key submits the same way as the button.
 * Dagger injection goes through a search subcomponent built on an events subcomponent. Both come
 * from the Builder or are created lazily from HomeActivity's controller component. The
 * hasCommunity flag picks the description text and is kept across state saves through
 * willSaveVariables.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.dagger.controller.home.events.search.SearchModule
import com.zalviren.carbon.dagger.controller.home.events.search.SearchSubComponent
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.view.home.HomeActivity
import com.zalviren.carbon.view.home.pages.events.overview.EventOverviewFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.socio.frame.model.VariableHolder
import com.socio.frame.provider.helper.ResourceHelper
import com.socio.frame.provider.utils.KeyboardUtils
import com.socio.frame.provider.utils.TextUtilsFrame
import com.socio.frame.provider.widget.OnAsyncSetter
import com.socio.frame.view.fragment.dialog.BaseDialogFragment
import com.socio.frame.view.helper.MultiStateFrameLayout

import io.intercom.android.sdk.utilities.SimpleTextWatcher

import javax.inject.Inject

class AccessCodeDialogFragment : BaseDialogFragment<AccessCodeDialogFragmentView, AccessCodeDialogFragmentPresenter>(), AccessCodeDialogFragmentView {

    @Inject
    lateinit var presenterAccessCode: AccessCodeDialogFragmentPresenter

    @BindView(R.id.multiStateFrameLayoutAccessCode)
    lateinit var multiStateFrameLayoutAccessCode: MultiStateFrameLayout

    /**
     * Chooses which description string initViews shows. It is set by the Builder and restored
     * through willSaveVariables.
     */
    private var hasCommunity: Boolean = false

    /**
     * Either handed in by the Builder or created on first use by getEventsSubComponent, then
     * reused so the overview screen shares the same instance.
     */
    private var eventsSubComponent: EventsSubComponent? = null
    private var searchSubComponent: SearchSubComponent? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_dialog_access_code
    }

    override fun initDialogStyle(): Int {
        return R.style.CarbonDialogFragmentStyle
    }

    override fun initPresenter(): AccessCodeDialogFragmentPresenter {
        return presenterAccessCode
    }

    override fun initDagger() {
        super.initDagger()
        // Injects presenterAccessCode through the search subcomponent, creating it and its parent
        // events subcomponent if they are absent. initPresenter reads this lateinit field, so it
        // throws if read before this injection.
        getSearchSubComponent()!!.inject(this)
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return multiStateFrameLayoutAccessCode
    }

    override fun initBaseView(): AccessCodeDialogFragment {
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews looks views up through requireView, so it must run after super.onViewCreated
        // has the view in place.
        initViews()
    }

    private fun initViews() {
        // Uses the community wording when hasCommunity is true and the plain wording otherwise.
        requireView().findViewById<TextView>(R.id.textDescription).text = ResourceHelper.getStringById(
                if (hasCommunity)
                    R.string.access_code_description_with_community
                else
                    R.string.access_code_description)

        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener { checkValidity() }
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener { closeDialog() }

        requireView().findViewById<TextInputEditText>(R.id.textInputAccessCode).apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(text, start, before, count)
                    // Blank input such as three spaces keeps submit disabled, because the text is
                    // checked after trimming.
                    requireView().findViewById<Button>(R.id.btnSubmit).isEnabled = TextUtilsFrame.isNotEmptyTrimmed(text)
                }
            })
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { _, actionId, event ->
                when (actionId) {
                    // A hardware Enter key arrives as IME_NULL on key-down and on key-up, so it
                    // submits once, on key-down, the same way as the Done action.
                    EditorInfo.IME_NULL, EditorInfo.IME_ACTION_DONE -> {
                        if (event?.action != KeyEvent.ACTION_UP) checkValidity()
                        // Returning true consumes both the key-down and the key-up, so neither of
                        // them falls through to other handling.
                        true
                    }
                    else -> false
                }
            }
            // convert input to upper case
            filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        }
    }

    /**
     * The dialog dismisses itself before the overview fragment is added to the parent's container.
     * The overview receives the event, its id, its community flag and this dialog's events
     * subcomponent.
     */
    override fun openEventOverview(event: Event) {
        // close self
        closeDialog()

        // View event
        addFragmentToParent(parentBaseContainerId,
                EventOverviewFragment.Builder().event(event)
                        .eventId(event.id)
                        .isCommunity(EventHelper.isEventCommunity(event))
                        .eventsSubComponent(getEventsSubComponent())
                        .build())
    }

    /**
     * Shown under the input field, and cleared by checkValidity before the next search starts.
     */
    override fun showEditTextError(message: String) {
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAccessCode).error = message
    }

    /**
     * Finishes the whole host activity, not only this dialog.
     */
    override fun closeParentScreen() {
        baseActivity.finishActivity()
    }

    override fun willSaveVariables(): List<VariableHolder> {
        val list = super.willSaveVariables()
        // Stores hasCommunity with a setter that casts the restored value back to Boolean and
        // assigns it to the field.
        list.add(VariableHolder(hasCommunity,
                object : OnAsyncSetter<Any>() {
                    override fun onObjectResult(input: Any?) {
                        hasCommunity = input as Boolean
                    }
                }))
        return list
    }

    /**
     * private functions
     */

    private fun checkValidity() {
        // Close soft keyboard if open
        KeyboardUtils.hideSoftKeyboard(baseActivity, requireView().findViewById<TextInputEditText>(R.id.textInputAccessCode))

        // Reset edittext error
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAccessCode).error = null

        // The text goes to the presenter untrimmed. It is already upper case because of the
        // AllCaps filter.
        val accessCode = requireView().findViewById<TextInputEditText>(R.id.textInputAccessCode).text.toString()
        presenterAccessCode.searchWithAccessCode(accessCode)
    }

    private fun closeDialog() {
        // The keyboard is hidden before dismissing, while the activity and the dialog are still
        // attached.
        KeyboardUtils.hideSoftKeyboard(baseActivity)
        dismiss()
    }

    /**
     * Returns the cached subcomponent and creates it from HomeActivity's controller component only
     * on the first call.
     */
    private fun getEventsSubComponent(): EventsSubComponent? {
        if (eventsSubComponent == null)
            eventsSubComponent = HomeActivity.getHomeControllerComponent()
                    .createEventsSubComponent(EventsModule())
        return eventsSubComponent
    }

    private fun getSearchSubComponent(): SearchSubComponent? {
        if (searchSubComponent == null)
            // The search subcomponent is a child of the events subcomponent, so calling this first
            // also creates the events subcomponent when it is missing.
            searchSubComponent = getEventsSubComponent()!!.createSearchSubComponent(SearchModule())
        return searchSubComponent
    }

    /**
     * CoreBuilder
     */

    class Builder : CoreBuilder<Builder, AccessCodeDialogFragment>() {

        /**
         * The Builder holds the values that build copies onto the new fragment.
         */
        private var hasCommunity: Boolean = false

        private var eventsSubComponent: EventsSubComponent? = null
        private var searchSubComponent: SearchSubComponent? = null

        fun eventsSubComponent(eventsSubComponent: EventsSubComponent): Builder {
            this.eventsSubComponent = eventsSubComponent
            return this
        }

        fun searchSubComponent(searchSubComponent: SearchSubComponent): Builder {
            this.searchSubComponent = searchSubComponent
            return this
        }

        fun hasCommunity(hasCommunity: Boolean): Builder {
            this.hasCommunity = hasCommunity
            return this
        }

        override fun initClass(): Class<AccessCodeDialogFragment> {
            return AccessCodeDialogFragment::class.java
        }

        /**
         * super.build creates the fragment of the class from initClass, then these values are
         * copied onto it. Subcomponents left null here are created lazily later.
         */
        override fun build(): AccessCodeDialogFragment {
            val base = super.build()
            base.hasCommunity = hasCommunity
            base.eventsSubComponent = eventsSubComponent
            base.searchSubComponent = searchSubComponent
            return base
        }
    }
}
