// Framework stand-in.
package com.socio.frame.view.activity;

public interface BaseActivityView { }
