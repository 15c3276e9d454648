/*
 * Read-only detail screen for one record: it takes a LineFinsihModel.LineBean passed in the
 * starting intent under the key "LineBean" and copies its road name, creation time and 23 other
 * values into 25 bound TextViews. The view fields are package-private so that the generated
 * LineCollectionActivity_ViewBinding in the same package can assign them, and they are null until
 * that binding runs. Nothing is edited or sent back.
 */
package com.quateno.jiaotong.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.LineFinsihModel;
import com.quateno.jiaotong.widget.ActionBar;

import java.text.SimpleDateFormat;

public class LineCollectionActivity extends BaseActivity {

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.caiji_time)
    TextView caiji_time;
    @BindView(R.id.hdxian)
    TextView hdxian;
    @BindView(R.id.gjgwtingkaozhan)
    TextView gjgwtingkaozhan;
    @BindView(R.id.dzqkuangxian)
    TextView dzqkuangxian;
    @BindView(R.id.dzqwenzi)
    TextView dzqwenzi;
    @BindView(R.id.wlxian)
    TextView wlxian;
    @BindView(R.id.jsxian)
    TextView jsxian;
    @BindView(R.id.dlxian)
    TextView dlxian;
    @BindView(R.id.lxygbiaozhi)
    TextView lxygbiaozhi;
    @BindView(R.id.zxdanshixian)
    TextView zxdanshixian;
    @BindView(R.id.zxshuangshixian)
    TextView zxshuangshixian;
    @BindView(R.id.zxdanxuxian)
    TextView zxdanxuxian;
    @BindView(R.id.bydanxuxian)
    TextView bydanxuxian;
    @BindView(R.id.jtzhixing)
    TextView jtzhixing;
    @BindView(R.id.byshuangxuxian)
    TextView byshuangxuxian;
    @BindView(R.id.bydanshixian)
    TextView bydanshixian;
    @BindView(R.id.jtyouzhuan)
    TextView jtyouzhuan;
    @BindView(R.id.jtzuozhuan)
    TextView jtzuozhuan;
    @BindView(R.id.jtzxzuozhuan)
    TextView jtzxzuozhuan;
    @BindView(R.id.jtzxyouzhuan)
    TextView jtzxyouzhuan;
    @BindView(R.id.jtshangxiang)
    TextView jtshangxiang;
    @BindView(R.id.jtsanxiang)
    TextView jtsanxiang;
    @BindView(R.id.jtdiaotou)
    TextView jtdiaotou;
    @BindView(R.id.jtjzdiaotou)
    TextView jtjzdiaotou;

    /**
     * Requires intent extras that hold a Serializable LineBean under "LineBean". With no extras,
     * or no such entry, the first dereference throws NullPointerException.
     */
    @Override
    protected void initViews() {
        ActionBar.setTitle("标线已审核详情");
        setBackAction();

        Bundle extras = getIntent().getExtras();
        LineFinsihModel.LineBean lineBean = (LineFinsihModel.LineBean) extras.getSerializable("LineBean");

        address.setText(lineBean.getRoadname());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The creation time is turned into a Long and formatted as epoch milliseconds in the
        // device's default time zone. For example, 0 under a UTC zone shows "1970-01-01 00:00:00".
        // If getCusertime returns text, that text must be a decimal number, or Long.valueOf throws
        // NumberFormatException.
        String dateString = simpleDateFormat.format(Long.valueOf(lineBean.getCusertime()));
        caiji_time.setText(dateString);
        // Appending "" turns each value into its string form. A null value would appear as the
        // literal text "null".
        hdxian.setText(lineBean.getHengdaoxian() + "");
        gjgwtingkaozhan.setText(lineBean.getGjtingkaozhan() + "");

        dzqkuangxian.setText(lineBean.getDzqkuangxian() + "");
        dzqwenzi.setText(lineBean.getDzqwenzi() + "");
        wlxian.setText(lineBean.getWanggexian() + "");
        jsxian.setText(lineBean.getJiesuxian() + "");
        dlxian.setText(lineBean.getDaoliuxian() + "");
        lxygbiaozhi.setText(lineBean.getLingxingyugao() + "");
        zxdanshixian.setText(lineBean.getZxdanshixian() + "");

        // Only this value and the two diaotou values are null-checked. When one is null, its
        // TextView keeps its current text instead of showing "null".
        if(lineBean.getZxshuangshixian()!=null){
            zxshuangshixian.setText(lineBean.getZxshuangshixian()+"");
        }
        zxdanxuxian.setText(lineBean.getZxdanxuxian() + "");
        bydanxuxian.setText(lineBean.getBydanxuxian() + "");
        jtzhixing.setText(lineBean.getJtzhixing() + "");
        byshuangxuxian.setText(lineBean.getByshuangxuxian() + "");
        bydanshixian.setText(lineBean.getBydanshixian() + "");
        jtyouzhuan.setText(lineBean.getJtyouzhuan() + "");
        jtzuozhuan.setText(lineBean.getJtzuozhuan() + "");
        // The getter names differ from the view names here: jtzxzuozhuan is filled from
        // getJtzhixingzuozhuan, and jtzxyouzhuan from getJtzhixingyouzhuan.
        jtzxzuozhuan.setText(lineBean.getJtzhixingzuozhuan() + "");
        jtzxyouzhuan.setText(lineBean.getJtzhixingyouzhuan() + "");
        jtshangxiang.setText(lineBean.getJtshuangxiang() + "");
        jtsanxiang.setText(lineBean.getJtsanxiang() + "");

        if(lineBean.getJtdiaotou()!=null){
            jtdiaotou.setText(lineBean.getJtdiaotou()+"");
        }

        if(lineBean.getJtjzdiaotou()!=null){
            jtjzdiaotou.setText(lineBean.getJtjzdiaotou()+"");
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_line_collection;
    }
}
