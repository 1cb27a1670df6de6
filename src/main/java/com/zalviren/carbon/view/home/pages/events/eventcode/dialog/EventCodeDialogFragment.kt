/*
 * Shows a dialog where the user types an access code, then hands that code to a
 * JoinButtonListener. The Builder creates the fragment and copies the community flag and listener
 * straight into its fields, so they live only in that instance. initViews picks the description
 * text, enables submit only for non-blank input, uppercases typed text and lets the keyboard's
 * done action submit. Submitting dismisses the dialog and then passes the field's text to the
 * listener.
 */
package com.zalviren.carbon.view.home.pages.events.eventcode.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.zalviren.carbon.R
import com.google.android.material.textfield.TextInputEditText
import com.socio.frame.provider.helper.Logger
import com.socio.frame.provider.helper.ResourceHelper
import com.socio.frame.provider.utils.TextUtilsFrame
import com.socio.frame.view.fragment.dialog.BaseDialogFragment
import com.socio.frame.view.fragment.dialog.BaseDialogFragmentPresenter
import com.socio.frame.view.fragment.dialog.BaseDialogFragmentView
import com.socio.frame.view.fragment.dialog.SimpleDialogFragment
import io.intercom.android.sdk.utilities.SimpleTextWatcher

class EventCodeDialogFragment : SimpleDialogFragment<BaseDialogFragmentView, BaseDialogFragmentPresenter<BaseDialogFragmentView>>() {

    private var isCommunity: Boolean = false
    private var joinButtonListener: JoinButtonListener? = null

    override fun initLayoutId() = R.layout.fragment_dialog_access_code

    override fun initDialogStyle(): Int {
        return R.style.CarbonDialogFragmentStyle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated dialog has neither field back, so it closes instead of taking a code.
        if (joinButtonListener == null) dismissAllowingStateLoss()
        initViews()
    }

    private fun initViews() {
        // The community flag changes only the description text; submit and cancel behave the same
        // either way.
        requireView().findViewById<TextView>(R.id.textDescription).setText(
                ResourceHelper.getStringById(
                        if (isCommunity) R.string.access_code_description_with_community else R.string.access_code_description
                )
        )
        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener { join() }
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }
        // access code box
        requireView().findViewById<TextInputEditText>(R.id.textInputAccessCode).run {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(text, start, before, count)
                    // Example: "  " trims to empty and disables submit, while " ab" enables it.
                    // The button's state before the first edit is not set here.
                    requireView().findViewById<Button>(R.id.btnSubmit).isEnabled =
                            TextUtilsFrame.isNotEmptyTrimmed(text)
                }
            })
            imeOptions = EditorInfo.IME_ACTION_DONE
            // UNSPECIFIED is handled like DONE, so an Enter key that reports no action also
            // submits, once, on key-down.
            setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    // A null event, as when the action arrives without a key event, is not
                    // ACTION_UP, so it submits. Returning true consumes the action, so the field's
                    // default done handling does not also run.
                    if (event?.action != KeyEvent.ACTION_UP) join()
                    return@setOnEditorActionListener true
                }
                false
            }

            // Assigning replaces the field's whole filter array, so after this line AllCaps is its
            // only input filter and typed letters reach join in upper case.
            filters = arrayOf(InputFilter.AllCaps()) // capitalize text
        }
    }

    private fun join() {
        // The dialog is dismissed before the code is read. Any exception thrown by the listener is
        // logged and swallowed, so it does not escape the click or editor handler.
        dismissAllowingStateLoss()
        val joinCode = requireView().findViewById<AppCompatEditText>(R.id.textInputAccessCode).text.toString()
        try {
            joinButtonListener?.onJoinClicked(joinCode)
        } catch (e: Exception) {
            Logger.e(TAG, "join: ", e)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Setters return the builder for chaining. Both values are optional, and without
     * joinButtonListener the dialog dismisses itself as soon as its view is created.
     */
    class Builder : BaseDialogFragment.CoreBuilder<Builder, EventCodeDialogFragment>() {

        private var isCommunity: Boolean = false
        private var joinButtonListener: JoinButtonListener? = null

        fun isCommunity(isCommunity: Boolean): Builder {
            this.isCommunity = isCommunity
            return this
        }

        fun joinButtonListener(joinButtonListener: JoinButtonListener): Builder {
            this.joinButtonListener = joinButtonListener
            return this
        }

        override fun initClass(): Class<EventCodeDialogFragment> {
            return EventCodeDialogFragment::class.java
        }

        override fun build(): EventCodeDialogFragment {
            // The base builder creates an instance of the class returned by initClass, and the two
            // values are copied onto it only after that.
            val fragment = super.build()
            fragment.isCommunity = isCommunity
            fragment.joinButtonListener = joinButtonListener
            return fragment
        }

    }

    interface JoinButtonListener {
        /**
         * Receives the code as typed: upper case through the input filter, but not trimmed, so
         * surrounding spaces reach the listener.
         */
        fun onJoinClicked(joinCode: String)
    }
}
