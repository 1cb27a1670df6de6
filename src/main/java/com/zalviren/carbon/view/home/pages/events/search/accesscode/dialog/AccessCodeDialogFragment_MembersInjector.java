/*
 * Lets Dagger fill the presenter field of an AccessCodeDialogFragment. The injector keeps a
 * presenter provider, and each injectMembers call takes a fresh value from it and writes it
 * through the static helper.
 */
package com.zalviren.carbon.view.home.pages.events.search.accesscode.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccessCodeDialogFragment_MembersInjector implements MembersInjector<AccessCodeDialogFragment> {
  private final Provider<AccessCodeDialogFragmentPresenter> presenterAccessCodeProvider;

  public AccessCodeDialogFragment_MembersInjector(
      Provider<AccessCodeDialogFragmentPresenter> presenterAccessCodeProvider) {
    this.presenterAccessCodeProvider = presenterAccessCodeProvider;
  }

  public static MembersInjector<AccessCodeDialogFragment> create(
      Provider<AccessCodeDialogFragmentPresenter> presenterAccessCodeProvider) {
    return new AccessCodeDialogFragment_MembersInjector(presenterAccessCodeProvider);
  }

  @Override
  public void injectMembers(AccessCodeDialogFragment instance) {
    // A null target fails at once with a clear message, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectPresenterAccessCode(instance, presenterAccessCodeProvider.get());
  }

  public static void injectPresenterAccessCode(AccessCodeDialogFragment instance,
      AccessCodeDialogFragmentPresenter presenterAccessCode) {
    // Writes the field directly, so presenterAccessCode must be visible within this package.
    instance.presenterAccessCode = presenterAccessCode;
  }
}
