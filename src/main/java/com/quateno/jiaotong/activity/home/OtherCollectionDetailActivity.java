/*
 * Shows the details of one finished record passed in the launching intent under the key
 * "OtherBean": road name, capture time, a picture, a label for its type code, a count, and shape,
 * size and material looked up from the local database by matching type id. All the work happens in
 * initViews, which uses the bound view fields, so binding must be done before it runs. Tapping the
 * thumbnail opens the same picture in a full-size view, and tapping that view hides it again.
 */
package com.quateno.jiaotong.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.db.DatabaseManager;
import com.quateno.jiaotong.model.BenchmarkingModel;
import com.quateno.jiaotong.model.OtherFinishModel;
import com.quateno.jiaotong.widget.ActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 其他 采集 完成  详情
 */
public class OtherCollectionDetailActivity extends BaseActivity {
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.caiji_time)
    TextView caiji_time;
    @BindView(R.id.sheshi_type)
    TextView sheshi_type;
    @BindView(R.id.shape)
    TextView shape;
    @BindView(R.id.size)
    TextView size;
    @BindView(R.id.shuini)
    TextView shuini;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.full_image)
    ImageView full_image;
    private DatabaseManager databaseManager;
    /**
     * Rows read from the database in initViews; the empty list it starts with is replaced by the
     * query result.
     */
    List<BenchmarkingModel.ListBean> listBeanList = new ArrayList<>();

    /**
     * 设置布局
     */
    @Override
    protected int setContentViewId() {
        return R.layout.activity_other_detail_collection;
    }


    /**
     * 初始化
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("其他已审核详情");
        setBackAction();
        databaseManager = new DatabaseManager(this);
        // The intent must carry extras with this key; the cast fails if a different serializable
        // type is stored there.
        final OtherFinishModel.OtherBean otherBean = (OtherFinishModel.OtherBean) getIntent().getExtras().getSerializable("OtherBean");
        address.setText(otherBean.getRoadname());
        // The stored time is a string of epoch milliseconds, so "1000" formats as one second past
        // the epoch in the device time zone, and a non-numeric string throws
        // NumberFormatException.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(otherBean.getCusertime()));
        caiji_time.setText(time);
        Glide.with(this).load("http://images.example:8087/" + otherBean.getPicture()).into(iv_image);
        String sheshi = "";
        // Codes 1, 2 and 3 each pick one of three labels; any other code leaves the label as an
        // empty string.
        switch (otherBean.getType()) {
            case 1:
                sheshi = "井盖";
                break;
            case 2:
                sheshi = "坑洼";
                break;
            case 3:
                sheshi = "断面";
                break;
        }
        sheshi_type.setText(sheshi);
        listBeanList = databaseManager.queryByTypeList(4);
        // Every row is checked and none breaks the loop, so when several rows share the type id
        // the last one sets the texts; when none matches, the three views keep their layout text.
        for (int i = 0; i < listBeanList.size(); i++) {
            if (listBeanList.get(i).getTypeid()== otherBean.getTypeid()){
                shape.setText("形状：" + listBeanList.get(i).getShape());
                size.setText("尺寸：" + listBeanList.get(i).getSize());
                shuini.setText("材质：" + listBeanList.get(i).getMaterial());
            }
        }

        number.setText("个数：" + otherBean.getCount());
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full view stays hidden until the thumbnail is tapped, and each tap loads the
                // picture into it again.
                full_image.setVisibility(View.VISIBLE);
                Glide.with(OtherCollectionDetailActivity.this).load("http://images.example:8087/" + otherBean.getPicture()).into(full_image);
            }
        });

        full_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full_image.setVisibility(View.GONE);
            }
        });
    }

}
