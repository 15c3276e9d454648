/*
 * Screen for resubmitting an existing road-facility fault with a new photo and, optionally, a
 * changed reason, level and note. The fault arrives as a serialized ListBean under one of four
 * intent extras. initListener works out which extra was set, preselects the category, level and
 * reason from it, and wires up the radio groups, the photo chooser and the submit button. Picking
 * a photo by camera, album query or ImagePicker stores its path in paoramaPictrue and shows a
 * preview. Submitting first uploads that photo, then posts the fault's stored fields with the
 * returned picture path plus any user changes, and on success goes back to CheckActivity.
 */
package com.quateno.jiaotong.activity.home.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.activity.home.CheckActivity;
import com.quateno.jiaotong.activity.loginhttp.LoginUtil;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.http.Jiaotong_picture;
import com.quateno.jiaotong.http.MyCallBack;
import com.quateno.jiaotong.model.FaultReportModel;
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.util.LocationReadDataUtil;
import com.quateno.jiaotong.util.PopupWindows;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 开始重新上报的页面
 */

public class RereportFaultActivity extends BaseActivity {
	/**
	 * Request code checked in onRequestPermissionsResult, where a denied first permission shows a
	 * toast.
	 */
	private static final int BAIDU_READ_PHONE_STATE = 100;
	/**
	 * onActivityResult checks these codes for camera and album results, and each branch also
	 * requires RESULT_OK.
	 */
	private static final int REQUEST_CODE_CAMERA = 111;
	private static final int REQUEST_CODE_PHOTO = 222;
	// 图库选择图片的请求码
	private static final int TO_TAKE_IMAGE = 1919;
	@BindView(R.id.tv_why)
	View tv_why ;
	@BindView(R.id.rgl_why)
	RadioGroupList rgl_why;
	@BindView(R.id.rgl_lv)
	RadioGroupList rgl_lv;
	/**
	 * The fault being reported again comes from one of these four; that bean supplies every stored
	 * field of the reupload request.
	 */
	private FaultReportModel.ListBean listData;
	private FaultReportModel.ListBean signData;
	private FaultReportModel.ListBean otherData;
	private FaultReportModel.ListBean lineData;
	/**
	 * Records which extra held the fault (1 listData, 2 lineData, 3 signData, 4 otherData) and
	 * selects the matching branch in FAULT_REUPLOAD_URL.
	 */
	private int type;
	private double mCurrentLat = 0.0;
	private double mCurrentLon = 0.0;
	private EditText comment;
	private RadioGroupList streetOne;
	private String addressTypeName = null;
	private String typeLv = null;
	private String typeWhy = null;
	private TextView zhenmianTexView;
	private Button submit;
	private ImageView zhenmianImageView;
	/**
	 * Local path of the chosen photo; the submit button uploads it.
	 */
	private String paoramaPictrue;
	private File cameraFile;
	/**
	 * Blocks double submits: set on click, cleared on upload failure, request error, success or
	 * onResume.
	 */
	private boolean isClick = false;
	/**
	 * The level code and facility type from the intent extras, plus the fault's stored reason
	 * code; together they decide which radio buttons start selected.
	 */
	private int clazz;
	private int type1;
	private int content;

	@Override
	protected void initViews() {
		ActionBar.setTitle("故障上报");
		setBackAction();
		// initView must run first, because initListener uses streetOne, comment, the image view
		// and submit, which are null until initView has run.
		initView();
		initListener();
	}

	// 数据相关
	private void initListener() {
		type1 = getIntent().getIntExtra("type", 0);
		clazz = getIntent().getIntExtra("clazz",0);
		// getExtras() is dereferenced for each key, so the intent must carry an extras bundle; a
		// key that is absent yields null.
		listData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("listData");
		signData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("signData");
		otherData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("otherData");
		lineData = (FaultReportModel.ListBean) getIntent().getExtras().getSerializable("lineData");
		// "type" is the fault's own type (type1); the fault is read from the key it came under
		type = listData != null ? 1 : lineData != null ? 2 : signData != null ? 3 : 4;
		// Example: with only signData present, type is 3 and content is taken from signData.
		content = (type == 1 ? listData : type == 2 ? lineData : type == 3 ? signData : otherData).getContent();
		String name = "";

		// Maps type1 to a category label (1 标杆, 2 标志, 3 标线, 4 其他); any other value leaves name
		// empty, so initWhy matches no case.
		switch (type1) {
			case 1:
				name = "标杆";
				break;
			case 2:
				name = "标志";
				break;
			case 3:
				name = "标线";
				break;
			case 4:
				name = "其他";
				break;
		}
		String clazzName = StringUtils.getClazz(clazz);
		List<String> streetList = new ArrayList<>();
		streetOne.isClick = false;
		streetList.add("标杆");
		streetList.add("标志");
		streetList.add("标线");
		streetList.add("其他");
		// The labels are in the same order as the type1 codes 1 to 4.
		streetOne.genrateRadioButton(streetList);
		streetOne.selected(name);
		// The listener is attached only after selected(name), so the initial category is recorded
		// here directly.
		addressTypeName = name;
		initWhy(name);


		streetOne.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
			@Override
			public void onCheckedChanged(RadioButton radioButton) {
				// Changing the category rebuilds the reason group for it, but typeWhy keeps any
				// earlier pick.
				addressTypeName = radioButton.getText().toString();
				initWhy(addressTypeName);
			}
		});

		rgl_lv.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
			@Override
			public void onCheckedChanged(RadioButton radioButton) {
				typeLv = radioButton.getText().toString();
			}
		});
		rgl_why.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
			@Override
			public void onCheckedChanged(RadioButton radioButton) {
				typeWhy = radioButton.getText().toString();
			}
		});


		zhenmianImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPopupWindows();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a submit is still running.
				if (isClick) return;
				isClick = true;
				// The photo is uploaded first; the reupload request is only sent from the success
				// callback, carrying the first path the upload returns.
				Jiaotong_picture.upload_benchmark_image(baseActivity, paoramaPictrue, new Jiaotong_picture.PictureCallback() {
					@Override
					public void getInstance(ArrayList<String> list) {
						// A null list returns without clearing isClick, so the button stays
						// inactive until onResume.
						if(list ==null) return;
						FAULT_REUPLOAD_URL(list.get(0));
					}

					@Override
					public void failure() {
						isClick = false;
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
					}
				});
			}
		});

		List<String> lvList = new ArrayList<>();
		lvList.add("低");
		lvList.add("中");
		lvList.add("高");
		lvList.add("特高");
		rgl_lv.genrateRadioButton(lvList);
		// Preselects the level label that StringUtils.getClazz derives from the clazz extra.
		rgl_lv.selected(clazzName);
	}
    //修改故障的接口
	private void FAULT_REUPLOAD_URL(String path) {


		// Builds a form post with the app key, then copies the stored fault fields from the bean
		// that type points at, with path sent as fpicture.
		PostFormBuilder stringRequest = OkHttpUtils.post()
				.url("http://faults.example:8087/app/fault/reupload.do")
				.addParams("appkey", LocationReadDataUtil.getAppkey(baseActivity));
		if(type==1){
			stringRequest.addParams("faultid", "" + listData.getFaultid())
					.addParams("lon", listData.getLon())
					.addParams("lat", listData.getLat())
					.addParams("baidulon", listData.getBaidulon())
					.addParams("baidulat", listData.getBaidulat())
					.addParams("roadname", listData.getRoadname())
					.addParams("poleid", listData.getPoleid() + "")
					.addParams("signsid", listData.getSignsid() + "")
					.addParams("otherid", listData.getOtherid() + "")
					.addParams("fpicture",path)
					.addParams("type", listData.getType() + "")
					.addParams("content", listData.getContent() + "")
					.addParams("exp", listData.getExp())
					.addParams("clazz", listData.getClazz() + "");
		}else if(type == 2){
			stringRequest.addParams("faultid", "" + lineData.getFaultid())
					.addParams("lon", lineData.getLon())
					.addParams("lat", lineData.getLat())
					.addParams("baidulon", lineData.getBaidulon())
					.addParams("baidulat", lineData.getBaidulat())
					.addParams("roadname", lineData.getRoadname())
					.addParams("poleid", lineData.getPoleid() + "")
					.addParams("signsid", lineData.getSignsid() + "")
					.addParams("otherid", lineData.getOtherid() + "")
					.addParams("fpicture",path)
					.addParams("type", lineData.getType() + "")
					.addParams("content", lineData.getContent() + "")
					.addParams("exp", lineData.getExp())
					.addParams("clazz", lineData.getClazz() + "");
		}else if(type == 3){
			stringRequest.addParams("faultid", "" + signData.getFaultid())
					.addParams("lon", signData.getLon())
					.addParams("lat", signData.getLat())
					.addParams("baidulon", signData.getBaidulon())
					.addParams("baidulat", signData.getBaidulat())
					.addParams("roadname", signData.getRoadname())
					.addParams("poleid", signData.getPoleid() + "")
					.addParams("signsid", signData.getSignsid() + "")
					.addParams("otherid", signData.getOtherid() + "")
					.addParams("fpicture",path)
					.addParams("type", signData.getType() + "")
					.addParams("content", signData.getContent() + "")
					.addParams("exp", signData.getExp())
					.addParams("clazz", signData.getClazz() + "");
		}else if(type == 4){
			stringRequest.addParams("faultid", "" + otherData.getFaultid())
					.addParams("lon", otherData.getLon())
					.addParams("lat", otherData.getLat())
					.addParams("baidulon", otherData.getBaidulon())
					.addParams("baidulat", otherData.getBaidulat())
					.addParams("roadname", otherData.getRoadname())
					.addParams("poleid", otherData.getPoleid() + "")
					.addParams("signsid", otherData.getSignsid() + "")
					.addParams("otherid", otherData.getOtherid() + "")
					.addParams("fpicture",path)
					.addParams("type", otherData.getType() + "")
					.addParams("content", otherData.getContent() + "")
					.addParams("exp", otherData.getExp())
					.addParams("clazz", otherData.getClazz() + "");
		}
		// The reason, level and comment that the user picked or typed replace the stored ones
		if (typeWhy != null) {
			stringRequest.addParams("content", StringUtils.HanziFormatNum(typeWhy) + "");
		}
		if (typeLv != null) {
			stringRequest.addParams("clazz", StringUtils.HanziFormatNum(typeLv) + "");
		}
		// A blank comment keeps the stored exp value.
		if (StringUtils.isNotEmpty(comment.getText().toString())) {
			stringRequest.addParams("exp", comment.getText().toString());
		}

		// voice is always sent empty.
		stringRequest.addParams("voice", "")
				.build()
				.execute(new MyCallBack(this) {
					@Override
					public void onError(Call call, Exception e, int id) {
						isClick = false;
						showToast("上报失败");
					}

					@Override
					public void onResponse(String response, int id) {
						// A logged-out response, as judged by LoginUtil.isLogOut, closes this
						// screen and skips the success path.
						if (LoginUtil.isLogOut(baseActivity, response)) {
							finish();
							return;
						}
						showToast("上报成功");
						isClick = false;
						Intent intent = new Intent(baseActivity, CheckActivity.class);
						// If a CheckActivity is already in the back stack, CLEAR_TOP returns to it
						// and closes the screens above it, this one included.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						baseActivity.startActivity(intent);


					}
				});
	}


	private void initView() {
		comment = (EditText) findViewById(R.id.comment);
		streetOne = (RadioGroupList) findViewById(R.id.addressType);

		zhenmianTexView = (TextView) findViewById(R.id.zhenmianTextView);
		zhenmianImageView = (ImageView) findViewById(R.id.zhenmianImageView);
		submit = (Button) findViewById(R.id.submit);
	}



	/**
	 * Shows the reason group only for 标杆 and 标志. It fills the group from the StringUtils list for
	 * that category and preselects the label StringUtils derives from the stored content code. 标线
	 * and 其他 hide the group. Both labels are computed up front, although each case uses only one.
	 */
	private void initWhy(String name) {
		String s = StringUtils.benchmarkingGetBug(content);
		String s1 = StringUtils.signbeanGetBug(content);
		switch (name) {
			case "标杆":
			{
				tv_why.setVisibility(View.VISIBLE);
				rgl_why.setVisibility(View.VISIBLE);
				List<String> whyList = new ArrayList<>();
				whyList.addAll(StringUtils.getBenchmarkingGetBug());
				rgl_why.genrateRadioButton(whyList);
				rgl_why.selected(s);
				break;
			}
			case "标志":
			{
				tv_why.setVisibility(View.VISIBLE);
				rgl_why.setVisibility(View.VISIBLE);
				List<String> whyList = new ArrayList<>();
				whyList.addAll(StringUtils.getSignbeanGetBug());
				rgl_why.genrateRadioButton(whyList);
				rgl_why.selected(s1);
				break;

			}
			case "其他":
			{
				tv_why.setVisibility(View.GONE);
				rgl_why.setVisibility(View.GONE);
			}break;
			case "标线":
			{
				tv_why.setVisibility(View.GONE);
				rgl_why.setVisibility(View.GONE);
			}break;
		}
	}

	private PopupWindow popupWindow;

	// 弹出框
	private void startPopupWindows() {
		// A new popup is created on every tap, and its item views report to acceptItemClick.
		popupWindow = new PopupWindows(RereportFaultActivity.this, acceptItemClick);
		popupWindow.showAtLocation((View) findViewById(R.id.zhenmianTextView), Gravity.BOTTOM, 0, 0);
	}

	private View.OnClickListener acceptItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is closed before any choice is handled.
			popupWindow.dismiss();
			switch (v.getId()) {
				case R.id.toCamera:
					initTake(true);
					break;
				case R.id.toPicature:
					initTake(false);
					break;
				case R.id.cancel:
					popupWindow.dismiss();
					break;
				default:
					break;
			}
		}
	};


	//处理相机的返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//相册回调
		if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK) {

			Uri uri  = data.getData();
         /*
          *选择图片的返回
          */
			ContentResolver cr = this.getContentResolver();
			// Album result: the returned content URI is queried for its MediaStore DATA column to
			// get a file path, which BitmapToFile.getFile turns into the stored path.
			Cursor cursor = cr.query(uri, null,null,null,null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				paoramaPictrue = BitmapToFile.getFile(path);
				Glide.with(baseActivity)
						.load(paoramaPictrue)
						.into(zhenmianImageView);
				zhenmianImageView.setVisibility(View.VISIBLE);
				zhenmianTexView.setVisibility(View.GONE);
				popupWindow.dismiss();
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		//相机回调
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
			// Camera result: the path comes from cameraFile through BitmapToFile.getFile.
			paoramaPictrue = BitmapToFile.getFile(cameraFile);
			Glide.with(baseActivity)
					.load(paoramaPictrue)
					.into(zhenmianImageView);
			zhenmianImageView.setVisibility(View.VISIBLE);
			zhenmianTexView.setVisibility(View.GONE);
			popupWindow.dismiss();
		}

		//图库选择图片返回
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == TO_TAKE_IMAGE) {
			//返回多张照片的路径
			ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
			// Only the first picked item is used, even when several are returned.
			if(images!=null){
				takeSuccess(images.get(0).path);
			}
		}
	}
	//选择图片成功的回调
	public  void takeSuccess(String path){
		// Stores the picked path as it is, without BitmapToFile; popupWindow may be null here,
		// hence the check below.
		paoramaPictrue = path;
		Glide.with(baseActivity)
				.load(paoramaPictrue)
				.into(zhenmianImageView);
		zhenmianImageView.setVisibility(View.VISIBLE);
		zhenmianTexView.setVisibility(View.GONE);
		if (popupWindow != null)
			popupWindow.dismiss();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == BAIDU_READ_PHONE_STATE) {
			// An empty grantResults, as when the request is cancelled, shows nothing.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables submit whenever the screen comes back to the front.
		isClick = false;
	}

	@Override
	protected int setContentViewId() {
		// Layout holding the views that initView and the bound fields look up.
		return R.layout.activity_re_report_fault;
	}
}
