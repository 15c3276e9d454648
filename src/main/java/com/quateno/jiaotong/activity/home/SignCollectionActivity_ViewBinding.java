/*
 * ButterKnife view binding for SignCollectionActivity. The constructor looks up each bound view by
 * its resource id from the given source and assigns it to the matching package-private field of
 * the activity, and unbind clears those fields again. The binding keeps the target so unbind can
 * reach it; after unbind the target is dropped, so a second call fails. Each field name and id
 * here must match a @BindView annotation in the activity.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.MyListView;

public class SignCollectionActivity_ViewBinding<T extends SignCollectionActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind has run.
   */
  protected T target;

  public SignCollectionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view is not of
    // the given class; the description string, such as field 'address', names the field in that
    // error.
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.caiji_time = finder.findRequiredViewAsType(source, R.id.caiji_time, "field 'caiji_time'", TextView.class);
    target.location_type = finder.findRequiredViewAsType(source, R.id.location_type, "field 'location_type'", TextView.class);
    target.anzhuang_type = finder.findRequiredViewAsType(source, R.id.anzhuang_type, "field 'anzhuang_type'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.guige = finder.findRequiredViewAsType(source, R.id.guige, "field 'guige'", TextView.class);
    target.safety_status = finder.findRequiredViewAsType(source, R.id.safety_status, "field 'safety_status'", TextView.class);
    target.existing_problem = finder.findRequiredViewAsType(source, R.id.existing_problem, "field 'existing_problem'", TextView.class);
    target.biaogan = finder.findRequiredViewAsType(source, R.id.biaogan, "field 'biaogan'", TextView.class);
    target.hanyi = finder.findRequiredViewAsType(source, R.id.hanyi, "field 'hanyi'", TextView.class);
    target.leixing = finder.findRequiredViewAsType(source, R.id.leixing, "field 'leixing'", TextView.class);
    target.guige1 = finder.findRequiredViewAsType(source, R.id.guige1, "field 'guige1'", TextView.class);
    target.chaoxiang = finder.findRequiredViewAsType(source, R.id.chaoxiang, "field 'chaoxiang'", TextView.class);
    target.safety_status1 = finder.findRequiredViewAsType(source, R.id.safety_status1, "field 'safety_status1'", TextView.class);
    target.existing_problem1 = finder.findRequiredViewAsType(source, R.id.existing_problem1, "field 'existing_problem1'", TextView.class);
    target.biaozhibeizhu = finder.findRequiredViewAsType(source, R.id.biaozhibeizhu, "field 'biaozhibeizhu'", TextView.class);
    target.shengheqingkuang = finder.findRequiredViewAsType(source, R.id.shengheqingkuang, "field 'shengheqingkuang'", TextView.class);
    target.shengheyijian = finder.findRequiredViewAsType(source, R.id.shengheyijian, "field 'shengheyijian'", TextView.class);
    // Bound as the app's MyListView type, so the layout view with this id must be of that class.
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.iv_image = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_image1 = finder.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image1'", ImageView.class);
    target.iv_front = finder.findRequiredViewAsType(source, R.id.iv_front, "field 'iv_front'", ImageView.class);
    target.iv_back = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.full_image = finder.findRequiredViewAsType(source, R.id.full_image, "field 'full_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the check and the field clearing below act on one reference.
    T target = this.target;
    // A second unbind finds target null and throws, because the first call clears the field at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each view field is nulled so the activity holds no view references after unbinding.
    target.address = null;
    target.caiji_time = null;
    target.location_type = null;
    target.anzhuang_type = null;
    target.type = null;
    target.guige = null;
    target.safety_status = null;
    target.existing_problem = null;
    target.biaogan = null;
    target.hanyi = null;
    target.leixing = null;
    target.guige1 = null;
    target.chaoxiang = null;
    target.safety_status1 = null;
    target.existing_problem1 = null;
    target.biaozhibeizhu = null;
    target.shengheqingkuang = null;
    target.shengheyijian = null;
    target.listView = null;
    target.iv_image = null;
    target.iv_image1 = null;
    target.iv_front = null;
    target.iv_back = null;
    target.full_image = null;

    // Clearing target marks this binding as spent; any later unbind hits the check above.
    this.target = null;
  }
}
