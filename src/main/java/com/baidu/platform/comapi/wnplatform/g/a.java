/*
 * Turns lists of map points into a single overlay of turn markers, one icon image per point. The
 * only instance is created lazily through the holder class and returned by b(). The list method
 * clears the overlay, then writes each point's coordinates and icon resource ids into a reused
 * Bundle. It passes that Bundle to the single-point method, which renders a layout with an upper
 * and a lower image into a bitmap and adds it as a marker. The view fields are only used while one
 * icon is being rendered, and are cleared again before the render method returns.
 */
package com.baidu.platform.comapi.wnplatform.g;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.R;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;
import com.baidu.platform.comapi.walknavi.c_2;
import com.baidu.platform.comapi.walknavi.f.a.c;

public class a extends ItemizedOverlay {

	/**
	 * 转向图标view
	 */
	private View b;
	/**
	 * 上方图标
	 */
	private ImageView c_3;

	/**
	 * 下方图标
	 */
	private ImageView d;
	
	private Context e;

	/**
	 * Private so the instance can only come from the holder class through b().
	 */
	private a() {
		super(null, c_2.a().t().a());
	}
	
	/**
	 * The holder's static field is built on first access, and the JVM's class-initialisation rules
	 * make that creation happen only once.
	 */
	public static a b() {
		return a_2.a;
	}
	
	/**
	 * 清掉转向图标
	 */
	public void c() {
		// Drops every marker this overlay has added.
		removeAll();
	}

	/**
	 * 添加转向图标
	 * 
	 * @param mContext 用于生成图标的Activity
	 * @param x_list 经度列表
	 * @param y_list 纬度列表
	 * @param kind_list 转向类型列表
	 */
	public void a(Context mContext, int[] x_list, int[] y_list,
			int[] kind_list) {
		e = mContext.getApplicationContext();
		// One Bundle serves every point; each call overwrites x, y, upResId and downResId before
		// the single-point method reads them.
		Bundle bundle = new Bundle();
		// Clears earlier markers so the overlay shows only the points in these lists.
		removeAll();

		// The loop length comes from x_list, so y_list and kind_list must be at least as long.
		for (int i = 0; i < x_list.length; i++) {
			bundle.putDouble("x", x_list[i]);
			bundle.putDouble("y", y_list[i]);
			
		
			// A kind at or past the enum's constant count is skipped and that point gets no
			// marker; with N constants, a kind of N is skipped.
			if(kind_list[i] < RouteGuideKind.values().length){
				
				int[] nativeMarkerID = c.a(
						RouteGuideKind.values()[kind_list[i]]);  
				// The returned array's first element is used for the upper image and its second
				// for the lower one.
				bundle.putInt("upResId", nativeMarkerID[0]);
				bundle.putInt("downResId", nativeMarkerID[1]);
				
				a(mContext, bundle);
			}		
		}
	}

	/**
	 * 单个添加转向图标
	 * 
	 * @param mContext 用于生成图标的Activity
	 * @param bundle 坐标和图标资源
	 */
	public void a(Context mContext, Bundle bundle) {
		// Keys missing from the Bundle read as 0.0 and 0.
		double lng = bundle.getDouble("x");
		double lat = bundle.getDouble("y");
		int upResId = bundle.getInt("upResId");
		int downResId = bundle.getInt("downResId");
		
		GeoPoint gpt = new GeoPoint(lat, lng);
		LatLng pt = new LatLng(lat, lng);

		MarkerOptions ooA = new MarkerOptions();
		
		// A null result means rendering failed, and the point is then dropped without a marker.
		BitmapDescriptor bm = a(mContext, upResId, downResId);
		if (bm != null) {
			ooA.icon(bm);
			ooA.position(pt);
			addItem(ooA);
		}
	}

	/**
	 * 生成图标view
	 * 
	 * @param mContext 用于生成图标的Activity
	 * @param upResId 上方图标资源
	 * @param downResId 下方图标资源
	 * @return 图标，失败时为null
	 */
	private BitmapDescriptor a(Context mContext, int upResId, int downResId) {
		BitmapDescriptor ret = null;
		try {	
			// Only an Activity provides getLayoutInflater here; any other Context throws
			// ClassCastException, which is caught below, and the method returns null.
			Activity mActivity = (Activity) mContext;
			b = mActivity.getLayoutInflater().inflate(
					2130903048, null);
			c_3 = (ImageView) b.findViewById(R.id.cancel_action);
			c_3.setImageResource(upResId);
			
			d = (ImageView) b.findViewById(com.quateno.jiaotong.R.id.cb_check);
			d.setImageResource(downResId);
			
			b.setDrawingCacheEnabled(true);
			// The view is never attached to a window, so it must be measured at its natural size
			// and laid out at the origin. Otherwise its size stays 0 and the drawing cache has
			// nothing to copy.
			b.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			b.layout(0, 0, b.getMeasuredWidth(),
					b.getMeasuredHeight());

			b.buildDrawingCache();
			Bitmap bitmap = b.getDrawingCache();
			ret = BitmapDescriptorFactory.fromBitmap(bitmap);
		} catch (Exception e) {
			// 生成失败时返回null
		}
		// Runs on both success and failure, so the inflated view is not kept after the call.
		b = null;
		c_3 = null;
		d = null;
		return ret;
	}
	
	  //懒汉单例模式
	  private static class a_2 {
	      static final a a = new a();
	  }
}
