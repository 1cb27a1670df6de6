/*
 * Declares the calls an access-code dialog's presenter makes on its view: open an event's
 * overview, mark the input field with an error message, or close the screen under the dialog.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog

import com.zalviren.carbon.model.entity.Event
import com.socio.frame.view.fragment.dialog.BaseDialogFragmentView

interface AccessCodeDialogFragmentView : BaseDialogFragmentView {
    fun openEventOverview(event: Event)

    fun showEditTextError(message: String)

    fun closeParentScreen()
}
