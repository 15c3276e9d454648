/*
 * Lets the user narrow a sign product choice step by step (usage type, then shape, then size, then
 * a picture) and hands the pick back to the caller. The rows come from
 * DatabaseManager.queryByTypeList(2), loaded once at startup. Each radio group's listener stores
 * its value in a field, then filters listBeanList by every value chosen so far to build the next
 * group's buttons. The size step fills selectTypeData, which the grid adapter reads directly.
 * Tapping a grid item copies its name, size, typeId and saved bitmap path into fields, and submit
 * returns them in a "data" bundle with result code 2.
 */
package com.quateno.jiaotong.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.BenchmarkingModel;
import com.quateno.jiaotong.util.BitmapToFile;
import com.quateno.jiaotong.widget.ActionBar;
import com.quateno.jiaotong.widget.RadioGroupList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ChooseSignActivity extends BaseActivity {
    private String shape;//形状
    private String style;//使用类型
    private String size;//规格
    private String typeId;
    private String name;//名称
    private String bitmapPath;//本地Bitmap路径
    private RadioGroupList rgl_specifications;
    private GridView imageGridListView;
    private RadioGroupList type;
    private Button submit;
    private DatabaseManager databaseManager;
    /**
     * All rows of query type 2, loaded once in getInstallationTypeData; every later filter scans
     * this list instead of querying the database again.
     */
    List<BenchmarkingModel.ListBean> listBeanList = new ArrayList<>();
    Map<String, String> map = new HashMap<>();
    private TextView useTypeTextView;
    private TextView shapeTextView;
    /**
     * Distinct usage types found in listBeanList; because it is a set, several rows with the same
     * style still give only one button.
     */
    HashSet installationHashSet = new HashSet<>();
    private MyImageListAdapter myImageListAdapter;
    private RadioGroupList installationType;
    /**
     * Rows matching the chosen style, shape and size. The grid adapter reads this field on every
     * call, so replacing the list and calling notifyDataSetChanged is how the grid is refreshed.
     */
    private List<BenchmarkingModel.ListBean> selectTypeData = new ArrayList<>();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key empties the shared collections and closes without calling setResult, so the
        // caller gets no "data" extra.
        if (keyCode == event.KEYCODE_BACK) {
            listBeanList.clear();
            map.clear();
            installationHashSet.clear();
            selectTypeData.clear();
            finish();
        }
        return false;
    }

    protected void initViews() {
        ActionBar.setTitle("选择标志产品规格");
        setBackAction();
        useTypeTextView = findViewById(R.id.useType);
        shapeTextView = findViewById(R.id.shape);
        useTypeTextView.setText("使用类型：");
        shapeTextView.setText("形状：");
        databaseManager = new DatabaseManager(this);

        installationType = findViewById(R.id.installationType);
        type = findViewById(R.id.type);
        rgl_specifications = findViewById(R.id.rgl_specifications);
        imageGridListView = findViewById(R.id.imagGridView);

        imageGridListView.setSelector(R.drawable.selector_grid_item);
        imageGridListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                name = selectTypeData.get(i).getName();
                size = selectTypeData.get(i).getSize();
                typeId = selectTypeData.get(i).getTypeid() + "";
                bitmapPath = selectTypeData.get(i).getBitmapPath();
            }
        });
        myImageListAdapter = new MyImageListAdapter(selectTypeData);
        imageGridListView.setAdapter(myImageListAdapter);
        submit = findViewById(R.id.submit);
        // Needs databaseManager from above, and must run before any listener can fire, since every
        // filter reads listBeanList.
        getInstallationTypeData();
        installationType.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton r) {
                // Picking a new usage type clears the shape, size and typeId fields and the grid,
                // then rebuilds the shape buttons.
                style = r.getText().toString();
                shape = null;
                size = null;
                typeId = null;
                // A fresh empty list is enough because the adapter reads this field, so the notify
                // below shows an empty grid.
                selectTypeData = new ArrayList<>();
                myImageListAdapter.notifyDataSetChanged();
                getTypeListData(r.getText().toString());

            }
        });

        type.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton r) {
                // Rebuilds the size buttons from rows matching both the stored style and this
                // shape.
                shape = r.getText().toString();
                getsizeListData();
            }
        });

        rgl_specifications.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton r) {
                size = r.getText().toString();
                getImageData(r.getText().toString());
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in selection order and stop at the first missing value. A non-null
                // typeId means a grid item was tapped, because only onItemClick gives it a
                // non-null value.
                if (style == null || style == "") {
                    Toast.makeText(ChooseSignActivity.this, "请选择使用类型！", Toast.LENGTH_SHORT).show();
                } else if (shape == null || shape == "") {
                    Toast.makeText(ChooseSignActivity.this, "请选择使用类型！", Toast.LENGTH_SHORT).show();
                } else if (typeId == null || typeId == "") {
                    Toast.makeText(ChooseSignActivity.this, "请选择使示意图！", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bitmapPath", bitmapPath);
                    bundle.putString("style", style);
                    bundle.putString("size", size);
                    bundle.putString("name", name);
                    bundle.putString("typeId", typeId + "");
                    Intent intent = new Intent();
                    intent.putExtra("data", bundle);
                    // The caller must read result code 2 and the bundle under "data" to get the
                    // choice.
                    setResult(2, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Collects the distinct styles of all type-2 rows; for example rows styled A, A, B give two
     * buttons, A and B, in HashSet iteration order rather than database order.
     */
    public void getInstallationTypeData() {
        listBeanList = databaseManager.queryByTypeList(2);
        for (int i = 0; i < listBeanList.size(); i++) {
            installationHashSet.add(listBeanList.get(i).getStyle());
        }
        genrateRadioButton();
    }

    private void genrateRadioButton() {
        installationType.genrateRadioButton(installationHashSet);
    }

    /**
     * Keeps rows whose style equals the given usage type, then offers their distinct shapes. For
     * rows (A, round), (A, round), (A, triangle), (B, square) and type A, the buttons are round
     * and triangle.
     */
    private void getTypeListData(String installationType) {
        List<BenchmarkingModel.ListBean> typeListBeans = new ArrayList<>();
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).getStyle().equals(installationType)) {
                typeListBeans.add(listBeanList.get(i));
            }
        }
        HashSet typeHashSet = new HashSet<>();
        for (int i = 0; i < typeListBeans.size(); i++) {
            typeHashSet.add(typeListBeans.get(i).getShape());
        }
        type.genrateRadioButton(typeHashSet);
    }


    /**
     * Rebuilds selectTypeData from rows matching the stored shape, the stored style and the given
     * size, then refreshes the grid; if no row matches, the grid is empty.
     */
    private void getImageData(String size) {
        selectTypeData = new ArrayList<>();
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).getShape().equals(shape) && listBeanList.get(i).getStyle().equals(style) && listBeanList.get(i).getSize().equals(size)) {
                selectTypeData.add(listBeanList.get(i));
            }
        }
        myImageListAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps rows matching the stored style and shape and offers their distinct sizes as buttons,
     * in set order.
     */
    private void getsizeListData() {
        List<BenchmarkingModel.ListBean> sizeListBeans = new ArrayList<>();
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).getStyle().equals(style) && listBeanList.get(i).getShape().equals(shape)) {
                sizeListBeans.add(listBeanList.get(i));
            }
        }
        HashSet sizeHashSet = new HashSet<>();
        for (int i = 0; i < sizeListBeans.size(); i++) {
            sizeHashSet.add(sizeListBeans.get(i).getSize());
        }
        rgl_specifications.genrateRadioButton(sizeHashSet);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.collection_choose_benchmaryking_layout;
    }

    /**
     * Grid adapter over the activity's selectTypeData field. The constructor argument is not kept,
     * so every call reads whatever list the field holds at that moment.
     */
    class MyImageListAdapter extends BaseAdapter {

        public MyImageListAdapter(List<BenchmarkingModel.ListBean> selectTypeData) {
        }

        @Override
        public int getCount() {
            return selectTypeData.size();
        }

        @Override
        public BenchmarkingModel.ListBean getItem(int i) {
            return selectTypeData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates a row only when no recycled view is passed in, and caches its child views
            // in a ViewHolder tag so recycled rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(ChooseSignActivity.this).inflate(R.layout.image_item, null);
                viewHolder = new ViewHolder();
                viewHolder.size = view.findViewById(R.id.size);
                viewHolder.imageView = view.findViewById(R.id.imageView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The image URL is the fixed server prefix followed by the row's picture name.
            Glide.with(baseActivity).load("http://images.example:8087/" + selectTypeData.get(i).getPicture())
                    .into(viewHolder.imageView);
            final BenchmarkingModel.ListBean bean = selectTypeData.get(i);
            // A second load of the same picture, as a 300 by 300 bitmap, is written to a file
            // through BitmapToFile, and the path is stored on the bean for onItemClick. This
            // happens every time the row is bound.
            Glide.with(baseActivity).asBitmap()
                    .load("http://images.example:8087/" + selectTypeData.get(i).getPicture())
                    .into(new SimpleTarget<Bitmap>(300, 300) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            bean.setBitmapPath(BitmapToFile.getBitMaptoFileBenchmark(bitmap, true));
                        }
                    });

            // The caption comes from getContent, even though the holder field is named size.
            viewHolder.size.setText(selectTypeData.get(i).getContent());
            return view;
        }

        class ViewHolder {
            TextView size;
            ImageView imageView;
        }
    }
}
