/*
 * Lets the user pick a benchmark product in three steps (style, then shape, then image) from the
 * records that DatabaseManager.queryByTypeList returns for argument 1, and returns the choice to
 * the caller. Each step narrows the list. listBeanList holds every record, selectInstallationData
 * holds those of the chosen style, and selectTypeData holds those of the chosen shape and also
 * backs the image grid. Tapping a grid item records its typeId and size and starts a Glide load
 * that saves the picture as a file. Submit requires style, shape and typeId, then finishes with
 * result code 22222 and a Bundle in extra "data".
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

/**
 * 选择标杆产品
 */
public class ChooseBenchmarkingActivity extends BaseActivity {
    /**
     * installationType offers the styles; type offers the shapes of the chosen style. Each builds
     * its buttons from a set of strings.
     */
    private RadioGroupList installationType,type;
    private DatabaseManager databaseManager;
    /**
     * Every record read from the database; replaced in getInstallationTypeData.
     */
    List<BenchmarkingModel.ListBean> listBeanList=new ArrayList<>();

    Map<String,String> map=new HashMap<>();

    //安装方式类别
    HashSet installationHashSet=new HashSet<>();

    //类别
    HashSet typeHashSet=new HashSet<>();

    /**
     * Distinct shapes within the current style; a new set is made each time a style is chosen.
     */
    HashSet selectInstallationHashSet=new HashSet<>();

    private GridView imageGridListView;

    private MyImageListAdapter myImageListAdapter;

    /**
     * sizeStr, shape, style, typeId and bitmapPath are the values returned on submit; choosing a
     * style resets all of them except style.
     */
    private String sizeStr;
    private String shape;
    private String style;
    private String typeId;
    private View specifications;
    private Button submit;

    /**
     * Set only inside the Glide callback, so it stays null until the tapped image has loaded.
     */
    private String bitmapPath;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back empties every cached list and set before finishing; the method returns false for
        // every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            listBeanList.clear();
            map.clear();
            installationHashSet.clear();
            typeHashSet.clear();
            selectInstallationData.clear();
            selectTypeData.clear();
            selectInstallationHashSet.clear();
            finish();
        }
        return false;

    }

    @Override
    protected void initViews() {
        ActionBar.setTitle("选择标杆产品规格");
        setBackAction();
        selectTypeData=new ArrayList<>();
        databaseManager = new DatabaseManager(this);
        installationType=findViewById(R.id.installationType);
        specifications=findViewById(R.id.specifications);
        specifications.setVisibility(View.GONE);
        type=findViewById(R.id.type);
        imageGridListView=(GridView)findViewById(R.id.imagGridView);
        imageGridListView.setSelector(R.drawable.selector_grid_item);//设置selector效果总的颜色切换效果
        imageGridListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes selectTypeData, the list the adapter is showing, so a tap maps
                // to the record drawn at that cell.
                typeId=selectTypeData.get(position).getTypeid()+"";
                // The picture path of the record is appended to the server base address, and the
                // bitmap is written to a file in onResourceReady after onItemClick has returned.
                Glide.with(baseActivity)
                        .asBitmap()
                        .load("http://app-server.example:8087/"+selectTypeData.get(position).getPicture()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmapPath= BitmapToFile.getBitMaptoFileSign(resource,"lalall");
                    }
                });
                sizeStr = selectTypeData.get(position).getSize();
            }
        });
        myImageListAdapter=new MyImageListAdapter();
        imageGridListView.setAdapter(myImageListAdapter);
        submit= findViewById(R.id.submit);
        getInstallationTypeData();
        installationType.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                // Choosing a style clears the earlier shape, image choice and grid, then rebuilds
                // the shape buttons.
                shape=null;
                typeId=null;
                sizeStr=null;
                bitmapPath=null;
                selectTypeData.clear();
                myImageListAdapter.notifyDataSetChanged();
                getTypeListData(radioButton.getText().toString());
                style=radioButton.getText().toString();
            }
        });

        type.setOnRadioGroupListener(new RadioGroupList.OnRadioGroupListener() {
            @Override
            public void onCheckedChanged(RadioButton radioButton) {
                // Picking a shape does not clear typeId, so an image chosen under an earlier shape
                // of the same style stays selected until another tap.
                shape=radioButton.getText().toString();
                getImageData(radioButton.getText().toString());
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order style, shape, image and stop at the first one that
                // is missing.
                if(!(style!=null&&style!="")){
                    Toast.makeText(ChooseBenchmarkingActivity.this,"请选择使用类型！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!(shape!=null&&shape!="")){
                    Toast.makeText(ChooseBenchmarkingActivity.this,"请选择使用类型！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!(typeId!=null&&typeId!="")){
                    Toast.makeText(ChooseBenchmarkingActivity.this,"请选择使示意图！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // size and bitmapPath are not checked and can be sent as null.
                Bundle bundle=new Bundle();
                bundle.putString("bitmapPath",bitmapPath);
                bundle.putString("style",style);
                bundle.putString("shape",shape);
                bundle.putString("size",sizeStr);
                bundle.putString("typeId",typeId);
                Intent intent=new Intent();
                intent.putExtra("data",bundle);
                // The caller recognises this result by code 22222 and reads the Bundle from the
                // extra "data".
                setResult(22222,intent);
                finish();

            }
        });
    }

    /**
     * 根据图片类型取出图片列表
     * @param imageType
     */
    private void getImageData(String imageType){
        // Keeps only products of the chosen style whose shape equals imageType exactly; a product
        // with a null shape makes equals throw.
        selectTypeData.clear();
        // Example: if the style's shapes are [A, B, A], choosing A keeps items 0 and 2 in that
        // order.
        for (int i=0;i<selectInstallationData.size();i++){
            if(selectInstallationData.get(i).getShape().equals(imageType)){
                selectTypeData.add(selectInstallationData.get(i));
            }
        }
        myImageListAdapter.notifyDataSetChanged();
    }

    //所有的类别
    private List<BenchmarkingModel.ListBean> selectInstallationData=new ArrayList<>();
    /**
     * Backs the image grid; getImageData empties it and refills it in place, so the adapter keeps
     * reading the same list object.
     */
    private List<BenchmarkingModel.ListBean> selectTypeData=new ArrayList<>();

    /**
     * 根据安装方式生成类别选项
     * @param title
     */
    private void getTypeListData(String title){
        // Keeps only the records whose style equals the button text exactly; if no record matches,
        // the shape list gets no buttons.
        selectInstallationData=new ArrayList<>();
        for (int i=0;i<listBeanList.size();i++){
            if(listBeanList.get(i).getStyle().equals(title)){
                selectInstallationData.add(listBeanList.get(i));
            }
        }
        // The set holds each shape once, so each shape gets a single button; HashSet keeps no
        // order, so the button order need not follow the record order.
        selectInstallationHashSet=new HashSet<>();
        for (int i=0;i<selectInstallationData.size();i++){
            selectInstallationHashSet.add(selectInstallationData.get(i).getShape());
        }
        type.genrateRadioButton(selectInstallationHashSet);
    }

    /**
     * 获取安装类型
     */
    public void getInstallationTypeData(){
        // Loads the records through queryByTypeList with argument 1; every later filter works on
        // this list.
        listBeanList=databaseManager.queryByTypeList(1);
        //安装类型
        for (int i=0;i<listBeanList.size();i++){
            // Adds each distinct style once, and these become the first row of buttons.
            installationHashSet.add(listBeanList.get(i).getStyle());
            typeHashSet.add(listBeanList.get(i).getShape());
        }

        genrateRadioButton();
    }

    private void genrateRadioButton(){
        installationType.genrateRadioButton(installationHashSet);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.collection_choose_benchmaryking_layout;
    }

    class MyImageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid's size follows selectTypeData, so clearing it and then calling
            // notifyDataSetChanged empties the grid.
            return selectTypeData.size();
        }

        @Override
        public BenchmarkingModel.ListBean getItem(int position) {
            return selectTypeData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row is reused through its tagged ViewHolder, so the image and size views
            // are looked up only when a row is first inflated.
            if (convertView==null){
                convertView=LayoutInflater.from(ChooseBenchmarkingActivity.this).inflate(R.layout.image_item,null);
                viewHolder=new ViewHolder();
                viewHolder.imageView=(ImageView)convertView.findViewById(R.id.imageView);
                viewHolder.size=convertView.findViewById(R.id.size);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // Each call starts a Glide load of the row's picture into the ImageView, which may be
            // a reused one.
            Glide.with(baseActivity).load("http://app-server.example:8087/"+selectTypeData.get(position).getPicture()).into(viewHolder.imageView);
            viewHolder.size.setText(selectTypeData.get(position).getSize());
            return convertView;
        }
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView size;
    }
}
