/*
 * Hands each bind request to a new UndoFacilityActivity_ViewBinding built from the target
 * activity, finder and source, returning it as the Unbinder.
 */
package com.quateno.jiaotong.activity.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UndoFacilityActivity_ViewBinder implements ViewBinder<UndoFacilityActivity> {
    @Override
    public Unbinder bind(Finder finder, UndoFacilityActivity target, Object source) {
        return new UndoFacilityActivity_ViewBinding<>(target, finder, source);
    }
}
