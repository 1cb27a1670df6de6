// Framework stand-in.
package com.socio.frame.provider.widget.dialog;

public class ActionItem {
    public interface OnEditTextInputPostListener { void OnEditTextInputPost(String input); }
}
