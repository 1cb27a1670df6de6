// Stand-in for the framework's dialog action item; only its input listener is used.
package com.socio.frame.provider.widget.dialog;

public class ActionItem {
    public interface OnEditTextInputPostListener {
        void OnEditTextInputPost(String input);
    }
}
