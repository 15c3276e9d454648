/*
 * Binds thirty required views into the target activity's fields, among them an EditText, a Baidu
 * TextureMapView and three pairs of LinearLayout and TextView, and clears every one on unbind. All
 * lookups happen in the constructor. unbind clears target last, so calling it a second time throws
 * instead of silently doing nothing.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baidu.mapapi.map.TextureMapView;
import com.quateno.jiaotong.activity.R;

public class NotAcceptanceDetailActivity_ViewBinding<T extends NotAcceptanceDetailActivity> implements Unbinder {
  /**
   * Needed by unbind to reach the same activity; null after unbind, which the guard there uses to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Every lookup is required and typed: a missing id or a view of another class makes
   * findRequiredViewAsType throw. Fields assigned before the failing line then stay set on the
   * activity, and target stays referenced.
   */
  public NotAcceptanceDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roadName = finder.findRequiredViewAsType(source, R.id.roadName, "field 'roadName'", TextView.class);
    target.tv_type = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_mark = finder.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    target.people = finder.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.task_status = finder.findRequiredViewAsType(source, R.id.task_status, "field 'task_status'", TextView.class);
    target.add_type = finder.findRequiredViewAsType(source, R.id.add_type, "field 'add_type'", TextView.class);
    target.add_content = finder.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", TextView.class);
    // et_content is the only editable field here; it must be an EditText in the layout, not a
    // plain TextView.
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.pass = finder.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.refuse = finder.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    // The view with id map is stored in mMapView; field name and id differ, so a rename of either
    // must keep this pairing.
    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.layout_other = finder.findRequiredViewAsType(source, R.id.layout_other, "field 'layout_other'", LinearLayout.class);
    target.tv_falicity = finder.findRequiredViewAsType(source, R.id.tv_falicity, "field 'tv_falicity'", TextView.class);
    target.tv_style = finder.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.tv_original_type = finder.findRequiredViewAsType(source, R.id.tv_original_type, "field 'tv_original_type'", TextView.class);
    target.tv_size = finder.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.company = finder.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.person = finder.findRequiredViewAsType(source, R.id.person, "field 'person'", TextView.class);
    target.finish_time = finder.findRequiredViewAsType(source, R.id.finish_time, "field 'finish_time'", TextView.class);
    target.finish_picture = finder.findRequiredViewAsType(source, R.id.finish_picture, "field 'finish_picture'", ImageView.class);
    target.picture_all = finder.findRequiredViewAsType(source, R.id.picture_all, "field 'picture_all'", ImageView.class);
    target.iv_original = finder.findRequiredViewAsType(source, R.id.iv_original, "field 'iv_original'", ImageView.class);
    target.construction_picture = finder.findRequiredViewAsType(source, R.id.construction_picture, "field 'construction_picture'", ImageView.class);
    // Three LinearLayout containers, then below three TextViews with matching id prefixes; each of
    // the six is found on its own, so the layout needs all of them even if some are hidden.
    target.jingliyanshou_ll = finder.findRequiredViewAsType(source, R.id.jingliyanshou_ll, "field 'jingliyanshou_ll'", LinearLayout.class);
    target.yezhuyanshou_ll = finder.findRequiredViewAsType(source, R.id.yezhuyanshou_ll, "field 'yezhuyanshou_ll'", LinearLayout.class);
    target.jianliyanshou_ll = finder.findRequiredViewAsType(source, R.id.jianliyanshou_ll, "field 'jianliyanshou_ll'", LinearLayout.class);
    target.jingliyanshou_tv = finder.findRequiredViewAsType(source, R.id.jingliyanshou_tv, "field 'jingliyanshou_tv'", TextView.class);
    target.yezhuyanshou_tv = finder.findRequiredViewAsType(source, R.id.yezhuyanshou_tv, "field 'yezhuyanshou_tv'", TextView.class);
    target.jianliyanshou_tv = finder.findRequiredViewAsType(source, R.id.jianliyanshou_tv, "field 'jianliyanshou_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind; this relies on the last line of this method clearing this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roadName = null;
    target.tv_type = null;
    target.tv_date = null;
    target.iv_mark = null;
    target.people = null;
    target.task_status = null;
    target.add_type = null;
    target.add_content = null;
    target.et_content = null;
    target.pass = null;
    target.refuse = null;
    // Only the field is cleared; nothing here calls any lifecycle method on the map view.
    target.mMapView = null;
    target.layout_other = null;
    target.tv_falicity = null;
    target.tv_style = null;
    target.tv_original_type = null;
    target.tv_size = null;
    target.company = null;
    target.person = null;
    target.finish_time = null;
    target.finish_picture = null;
    target.picture_all = null;
    target.iv_original = null;
    target.construction_picture = null;
    target.jingliyanshou_ll = null;
    target.yezhuyanshou_ll = null;
    target.jianliyanshou_ll = null;
    target.jingliyanshou_tv = null;
    target.yezhuyanshou_tv = null;
    target.jianliyanshou_tv = null;

    // Cleared last, after every view field, so the guard above only trips once all fields are
    // already null.
    this.target = null;
  }
}
