// Stand-in for the framework's base activity view contract.
package com.socio.frame.view.activity;

public interface BaseActivityView { }
