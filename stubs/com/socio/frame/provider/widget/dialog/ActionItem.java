// Framework stand-in: dialog action item (only its input listener).
package com.socio.frame.provider.widget.dialog;

public class ActionItem {
    public interface OnEditTextInputPostListener { void OnEditTextInputPost(String input); }
}
