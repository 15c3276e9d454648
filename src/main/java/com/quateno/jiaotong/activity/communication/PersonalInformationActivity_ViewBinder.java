/*
 * Creates the PersonalInformationActivity_ViewBinding that attaches the activity's views,
 * returning it as the Unbinder that later releases them.
 */
package com.quateno.jiaotong.activity.communication;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInformationActivity_ViewBinder implements ViewBinder<PersonalInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalInformationActivity target, Object source) {
    return new PersonalInformationActivity_ViewBinding<>(target, finder, source);
  }
}
