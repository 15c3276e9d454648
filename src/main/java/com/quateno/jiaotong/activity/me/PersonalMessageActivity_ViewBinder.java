/*
 * ButterKnife calls this to bind a PersonalMessageActivity; each bind call wraps the target in a
 * new PersonalMessageActivity_ViewBinding.
 */
package com.quateno.jiaotong.activity.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalMessageActivity_ViewBinder implements ViewBinder<PersonalMessageActivity> {
  @Override public Unbinder bind(Finder finder, PersonalMessageActivity target, Object source) {
    return new PersonalMessageActivity_ViewBinding<>(target, finder, source);
  }
}
