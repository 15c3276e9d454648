// Stand-in for the Baidu walking/riding navigation engine's turn-icon table (named as
// com.baidu.platform.comapi.wnplatform.g.a calls it): the upper and lower icon of a turn kind.
package com.baidu.platform.comapi.walknavi.f.a;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;

public class c {

    public static int[] a(RouteGuideKind kind) {
        if (kind == RouteGuideKind.BACK) {
            return new int[]{android.R.drawable.arrow_down_float, android.R.drawable.arrow_up_float};
        }
        return new int[]{android.R.drawable.arrow_up_float, android.R.drawable.arrow_down_float};
    }
}
