/*
 * Connects the views of an AllocatedDetailActivity layout to that activity's fields and later
 * releases them. The constructor looks up each view by id in source, casts it to the field's type
 * and stores it on target, so the fields hold views only after construction. unbind then sets
 * every one of those fields back to null and forgets the target.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.TextureMapView;
import com.quateno.jiaotong.activity.R;

public class AllocatedDetailActivity_ViewBinding<T extends AllocatedDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a view missing from source, or of another type, makes the lookup
   * fail, and the field named in the description string appears in the error.
   */
  public AllocatedDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_mark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.task_status = finder.findRequiredViewAsType(source, R.id.task_status, "field 'task_status'", TextView.class);
    target.add_type = finder.findRequiredViewAsType(source, R.id.add_type, "field 'add_type'", TextView.class);
    target.add_content = finder.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", TextView.class);
    // mMapView is filled from the view whose id is map.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.layout_other = finder.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", RelativeLayout.class);
    target.falicity = finder.findRequiredViewAsType(source, R.id.falicity, "field 'falicity'", ImageView.class);
    target.style = finder.findRequiredViewAsType(source, R.id.style, "field 'style'", TextView.class);
    // The shape field is filled from the view whose id is type, not from one named shape.
    target.shape = finder.findRequiredViewAsType(source, R.id.type, "field 'shape'", TextView.class);
    target.size = finder.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.person = finder.findRequiredViewAsType(source, R.id.person, "field 'person'", TextView.class);
    target.post = finder.findRequiredViewAsType(source, R.id.post, "field 'post'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.tv_type = null;
    target.tv_date = null;
    target.iv_mark = null;
    target.people = null;
    target.task_status = null;
    target.add_type = null;
    target.add_content = null;
    target.mMapView = null;
    target.layout_other = null;
    target.falicity = null;
    target.style = null;
    target.shape = null;
    target.size = null;
    target.company = null;
    target.person = null;
    target.post = null;

    this.target = null;
  }
}
