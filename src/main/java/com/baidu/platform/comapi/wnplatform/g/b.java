/*
 * Builds a single overlay of numbered waypoint markers for the map. It is a lazily created
 * singleton. For each point, the list method writes coordinates and an index into a reused Bundle
 * and renders a layout containing a text label into a bitmap marker. The label shows either the
 * index or a fixed character, depending on the value returned by a_2.a().c(). If rendering fails,
 * that point gets no marker.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.platform.comapi.walknavi.c_2;
import com.baidu.platform.comapi.wnplatform.a_2;
import com.quateno.jiaotong.R;

public class b extends ItemizedOverlay {

	/**
	 * 序号图标view
	 */
	private View b_3;
	/**
	 * 位置，用于显示序号
	 */
	private TextView c;
	
	private ImageView d;
	
	private Context e;
	
	private b() {
		super(null, c_2.a().t().a());
	}

	/**
	 * Returns the single instance from the holder class, built on first access.
	 */
	public static b b() {
		return b.a.a;
	}
	
	/**
	 * Clears existing markers, then adds one per point. Unlike the turn overlay, no point is
	 * filtered, and y_list and index_list must be at least as long as x_list.
	 */
	public void a(Context mContext, int[] x_list, int[] y_list,
			int[] index_list) {
		e = mContext.getApplicationContext();
		Bundle bundle = new Bundle();
		removeAll();

		for (int i = 0; i < x_list.length; i++) {
			bundle.putDouble("x", x_list[i]);
			bundle.putDouble("y", y_list[i]);
			bundle.putInt("index", index_list[i]);
			a(mContext, bundle);
		}
	}

	/**
	 * Reachable only through the list method, which fills x, y and index first.
	 */
	private void a(Context mContext, Bundle bundle) {
		double lng = bundle.getDouble("x");
		double lat = bundle.getDouble("y");
		int index = bundle.getInt("index");
		com.baidu.platform.comapi.wnplatform.c.a.a("tag", "addItem:" + "lng:" + lng + "lat:" + lat + "index:" + index);
		GeoPoint gpt = new GeoPoint(lat, lng);
		LatLng pt = new LatLng(lat, lng);

		MarkerOptions ooA = new MarkerOptions();
		
		// On a null bitmap the marker is skipped.
		BitmapDescriptor bm = a(mContext, index);
		if (bm != null) {
			ooA.icon(bm);
			ooA.position(pt);
			addItem(ooA);
		}
	}

	private BitmapDescriptor a(Context mContext, int index) {
		BitmapDescriptor ret = null;
		try {
			// A non-Activity Context makes this cast throw; the catch turns that into a null
			// result.
			Activity mActivity = (Activity) mContext;
			b_3 = mActivity.getLayoutInflater().inflate(
					2130903047, null);
			c = (TextView) b_3.findViewById(R.id.cancel);
			d = (ImageView) b_3.findViewById(R.id.camera);
			// When c() returns 2, the label is the number, so an index of 3 shows "3". Any other
			// value shows the fixed character.
			if(a_2.a().c() == 2){
			    c.setText("" + index);
			} else {
			    c.setText("途");
			}
			b_3.setDrawingCacheEnabled(true);
			// Measures at natural size and lays out at the origin, since the detached view would
			// otherwise have zero size and an empty drawing cache.
			b_3.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			b_3.layout(0, 0, b_3.getMeasuredWidth(),
					b_3.getMeasuredHeight());
			b_3.buildDrawingCache();
			Bitmap bitmap = b_3.getDrawingCache();
			ret = BitmapDescriptorFactory.fromBitmap(bitmap);
		} catch (Exception e) {
			// 生成失败时返回null
		}

		// Cleared after each render so the fields never hold a view between calls.
		b_3 = null;
		c = null;
		d = null;
		return ret;
	}
	
	  //懒汉单例模式
	  private static class a {
	      static final b a = new b();
	  }
}
