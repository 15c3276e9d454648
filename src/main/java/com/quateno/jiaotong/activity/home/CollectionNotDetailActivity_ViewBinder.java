/*
 * Factory that hands ButterKnife a CollectionNotDetailActivity_ViewBinding for the given target,
 * so binding happens in that class's constructor and unbinding through the returned Unbinder.
 */
package com.quateno.jiaotong.activity.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionNotDetailActivity_ViewBinder implements ViewBinder<CollectionNotDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, CollectionNotDetailActivity target, Object source) {
        return new CollectionNotDetailActivity_ViewBinding<>(target, finder, source);
    }
}
