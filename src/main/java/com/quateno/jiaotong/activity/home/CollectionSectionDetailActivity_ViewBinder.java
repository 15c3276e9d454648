/*
 * Factory through which ButterKnife binds CollectionSectionDetailActivity: it builds a
 * CollectionSectionDetailActivity_ViewBinding from the target, finder and source and returns it as
 * the Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionSectionDetailActivity_ViewBinder implements ViewBinder<CollectionSectionDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, CollectionSectionDetailActivity target, Object source) {
        return new CollectionSectionDetailActivity_ViewBinding<>(target, finder, source);
    }
}
