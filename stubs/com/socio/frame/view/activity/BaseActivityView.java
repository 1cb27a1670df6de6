// Framework stand-in: base activity view.
package com.socio.frame.view.activity;

public interface BaseActivityView { }
