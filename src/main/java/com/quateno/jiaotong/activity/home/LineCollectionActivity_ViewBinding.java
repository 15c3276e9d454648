/*
 * Generated ButterKnife binding for LineCollectionActivity. The constructor looks up 25 TextViews
 * by id in the supplied source and stores them in the activity's package-private fields, and
 * unbind sets the same 25 fields back to null. The two methods must stay in step with each other
 * and with the activity's @BindView fields: a field added in one place but not the others is
 * either never filled or never cleared. The binding sits in the activity's package because it
 * writes those fields directly.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;

public class LineCollectionActivity_ViewBinding<T extends LineCollectionActivity> implements Unbinder {
    /**
     * The activity whose fields were filled. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * finder and source together resolve each id. Lookups happen in field order, and the first
     * missing or wrong-typed view stops the constructor with an exception, leaving earlier fields
     * set and later ones null.
     */
    public LineCollectionActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted description appears only in the error message when the view is missing or of
        // the wrong type, so it names the field being assigned.
        target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.caiji_time = finder.findRequiredViewAsType(source, R.id.caiji_time, "field 'caiji_time'", TextView.class);
        target.hdxian = finder.findRequiredViewAsType(source, R.id.hdxian, "field 'hdxian'", TextView.class);
        target.gjgwtingkaozhan = finder.findRequiredViewAsType(source, R.id.gjgwtingkaozhan, "field 'gjgwtingkaozhan'", TextView.class);
        target.dzqkuangxian = finder.findRequiredViewAsType(source, R.id.dzqkuangxian, "field 'dzqkuangxian'", TextView.class);
        target.dzqwenzi = finder.findRequiredViewAsType(source, R.id.dzqwenzi, "field 'dzqwenzi'", TextView.class);
        target.wlxian = finder.findRequiredViewAsType(source, R.id.wlxian, "field 'wlxian'", TextView.class);
        target.jsxian = finder.findRequiredViewAsType(source, R.id.jsxian, "field 'jsxian'", TextView.class);
        target.dlxian = finder.findRequiredViewAsType(source, R.id.dlxian, "field 'dlxian'", TextView.class);
        target.lxygbiaozhi = finder.findRequiredViewAsType(source, R.id.lxygbiaozhi, "field 'lxygbiaozhi'", TextView.class);
        target.zxdanshixian = finder.findRequiredViewAsType(source, R.id.zxdanshixian, "field 'zxdanshixian'", TextView.class);
        target.zxshuangshixian = finder.findRequiredViewAsType(source, R.id.zxshuangshixian, "field 'zxshuangshixian'", TextView.class);
        target.zxdanxuxian = finder.findRequiredViewAsType(source, R.id.zxdanxuxian, "field 'zxdanxuxian'", TextView.class);
        target.bydanxuxian = finder.findRequiredViewAsType(source, R.id.bydanxuxian, "field 'bydanxuxian'", TextView.class);
        target.jtzhixing = finder.findRequiredViewAsType(source, R.id.jtzhixing, "field 'jtzhixing'", TextView.class);
        target.byshuangxuxian = finder.findRequiredViewAsType(source, R.id.byshuangxuxian, "field 'byshuangxuxian'", TextView.class);
        target.bydanshixian = finder.findRequiredViewAsType(source, R.id.bydanshixian, "field 'bydanshixian'", TextView.class);
        target.jtyouzhuan = finder.findRequiredViewAsType(source, R.id.jtyouzhuan, "field 'jtyouzhuan'", TextView.class);
        target.jtzuozhuan = finder.findRequiredViewAsType(source, R.id.jtzuozhuan, "field 'jtzuozhuan'", TextView.class);
        target.jtzxzuozhuan = finder.findRequiredViewAsType(source, R.id.jtzxzuozhuan, "field 'jtzxzuozhuan'", TextView.class);
        target.jtzxyouzhuan = finder.findRequiredViewAsType(source, R.id.jtzxyouzhuan, "field 'jtzxyouzhuan'", TextView.class);
        target.jtshangxiang = finder.findRequiredViewAsType(source, R.id.jtshangxiang, "field 'jtshangxiang'", TextView.class);
        target.jtsanxiang = finder.findRequiredViewAsType(source, R.id.jtsanxiang, "field 'jtsanxiang'", TextView.class);
        target.jtdiaotou = finder.findRequiredViewAsType(source, R.id.jtdiaotou, "field 'jtdiaotou'", TextView.class);
        target.jtjzdiaotou = finder.findRequiredViewAsType(source, R.id.jtjzdiaotou, "field 'jtjzdiaotou'", TextView.class);
    }

    /**
     * Releases the view references so the activity no longer holds its views. After this the
     * fields are null, and any later use of them throws NullPointerException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.address = null;
        target.caiji_time = null;
        target.hdxian = null;
        target.gjgwtingkaozhan = null;
        target.dzqkuangxian = null;
        target.dzqwenzi = null;
        target.wlxian = null;
        target.jsxian = null;
        target.dlxian = null;
        target.lxygbiaozhi = null;
        target.zxdanshixian = null;
        target.zxshuangshixian = null;
        target.zxdanxuxian = null;
        target.bydanxuxian = null;
        target.jtzhixing = null;
        target.byshuangxuxian = null;
        target.bydanshixian = null;
        target.jtyouzhuan = null;
        target.jtzuozhuan = null;
        target.jtzxzuozhuan = null;
        target.jtzxyouzhuan = null;
        target.jtshangxiang = null;
        target.jtsanxiang = null;
        target.jtdiaotou = null;
        target.jtjzdiaotou = null;

        // Dropping target both marks the binding as released and stops it from keeping the
        // activity reachable.
        this.target = null;
    }
}
