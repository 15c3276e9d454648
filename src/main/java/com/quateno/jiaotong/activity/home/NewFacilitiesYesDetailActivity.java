/*
 * Shows the read-only detail of a facility task that has already been completed and checked.
 * initViews uses the integer type extra to choose one of four serialized records from the intent.
 * From that record it fills the road, send time, creator, type label, content, completion photo
 * and acceptance fields. Nothing is sent back to the server; the screen only displays what the
 * record carries.
 */
package com.quateno.jiaotong.activity.home;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateno.jiaotong.activity.R;
import com.quateno.jiaotong.base.BaseActivity;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.util.StringUtils;
import com.quateno.jiaotong.widget.ActionBar;

public class NewFacilitiesYesDetailActivity extends BaseActivity {

    @BindView(R.id.roadName)
    TextView roadName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.create_people)
    TextView create_people;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.add_content)
    TextView add_content;
    @BindView(R.id.iv_fault_photo)
    ImageView iv_fault_photo;
    @BindView(R.id.finish)
    TextView finish;//完成情况
    @BindView(R.id.accepter)
    TextView accepter;//验收人
    @BindView(R.id.acceptance_status)
    TextView acceptance_status;//验收情况
    @BindView(R.id.acceptance_time)
    TextView acceptance_time;//验收时间
    @BindView(R.id.acceptance_opinion)
    TextView acceptance_opinion;//验收意见
    @BindView(R.id.tv_type)
    ImageView tv_type;
    /**
     * Chooses the record: 1 uses listData, 2 lineData, 3 signData and 4 otherData. With the
     * default 0 or any other value no view is filled, and each keeps its layout text.
     */
    private int type;
    /**
     * Only the record picked by type is dereferenced, so the other keys may be missing from the
     * intent and read as null.
     */
    private NewFacilitiesModel.ListBean listData;
    private NewFacilitiesModel.ListBean signData;
    private NewFacilitiesModel.ListBean otherData;
    private NewFacilitiesModel.ListBean lineData;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_facilities_yes_detail;
    }

    @Override
    protected void initViews() {
        // The title is fixed here, whereas the pending-task screen takes its title from the name
        // extra.
        ActionBar.setTitle("新增完成情况");
        setBackAction();

        type = getIntent().getIntExtra("type", 0);
        listData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("listData");
        signData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("signData");
        otherData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("otherData");
        lineData = (NewFacilitiesModel.ListBean) getIntent().getExtras().getSerializable("lineData");

        // The four branches are identical apart from the record they read, so a change to one must
        // be repeated in the other three.
        if (type == 1) {
            roadName.setText(listData.getRoadname());
            date.setText(StringUtils.milToSampleTime(listData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(listData.getSuseridName());
            String tybpe = "";
            // Here each style from 1 to 5 gets its own label, whereas the pending-task screen
            // groups 1 with 2 and 4 with 5. A style outside 1 to 5 leaves the type text empty.
            if (listData.getStyle() == 1) {
                tybpe = "标杆";
            } else if (listData.getStyle() == 2) {
                tybpe = "标志";
            } else if (listData.getStyle() == 3) {
                tybpe = "标线";
            } else if (listData.getStyle() == 4) {
                tybpe = "窨井盖";
            } else if (listData.getStyle() == 5) {
                tybpe = "其他";
            }
            add_type.setText(tybpe);
            add_content.setText(listData.getContent());
            // Loads the record's epicture, the same field name under which
            // NewFacilitiesNotDetailActivity posts the uploaded completion photo path, appended to
            // the server base address.
            Glide.with(baseActivity).load("http://facility-server.example:8087/" + listData.getEpicture()).into(iv_fault_photo);
            finish.setText(listData.getCopinion());
            accepter.setText(listData.getCuidName());
            // The integer status is passed to StringUtils.getStatuc for its display text; the
            // mapping from number to wording lives there, not in this screen.
            int str = listData.getStatus();
            String status = StringUtils.getStatuc(str);
            acceptance_status.setText(status);
            // checktime uses the same pattern as sendtime, so both read as a four-digit year,
            // two-digit month and day, and a 24-hour clock with seconds.
            acceptance_time.setText(StringUtils.milToSampleTime(listData.getChecktime(), "yyyy-MM-dd HH:mm:ss"));
            acceptance_opinion.setText(listData.getCopinion());

        } else if (type == 2) {
            // type 2 fills every view from lineData with the same steps as the listData branch.
            roadName.setText(lineData.getRoadname());
            date.setText(StringUtils.milToSampleTime(lineData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(lineData.getSuseridName());
            String tybpe = "";
            if (lineData.getStyle() == 1) {
                tybpe = "标杆";
            } else if (lineData.getStyle() == 2) {
                tybpe = "标志";
            } else if (lineData.getStyle() == 3) {
                tybpe = "标线";
            } else if (lineData.getStyle() == 4) {
                tybpe = "窨井盖";
            } else if (lineData.getStyle() == 5) {
                tybpe = "其他";
            }
            add_type.setText(tybpe);
            add_content.setText(lineData.getContent());
            Glide.with(baseActivity).load("http://facility-server.example:8087/" + lineData.getEpicture()).into(iv_fault_photo);
            finish.setText(lineData.getCopinion());
            accepter.setText(lineData.getCuidName());
            int str = lineData.getStatus();
            String status = StringUtils.getStatuc(str);
            acceptance_status.setText(status);
            acceptance_time.setText(StringUtils.milToSampleTime(lineData.getChecktime(), "yyyy-MM-dd HH:mm:ss"));
            acceptance_opinion.setText(lineData.getCopinion());
        } else if (type == 3) {
            // type 3 fills every view from signData with the same steps as the listData branch.
            roadName.setText(signData.getRoadname());
            date.setText(StringUtils.milToSampleTime(signData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(signData.getSuseridName());
            String tybpe = "";
            if (signData.getStyle() == 1) {
                tybpe = "标杆";
            } else if (signData.getStyle() == 2) {
                tybpe = "标志";
            } else if (signData.getStyle() == 3) {
                tybpe = "标线";
            } else if (signData.getStyle() == 4) {
                tybpe = "窨井盖";
            } else if (signData.getStyle() == 5) {
                tybpe = "其他";
            }
            add_type.setText(tybpe);
            add_content.setText(signData.getContent());
            Glide.with(baseActivity).load("http://facility-server.example:8087/" + signData.getEpicture()).into(iv_fault_photo);
            finish.setText(signData.getCopinion());
            accepter.setText(signData.getCuidName());
            int str = signData.getStatus();
            String status = StringUtils.getStatuc(str);
            acceptance_status.setText(status);
            acceptance_time.setText(StringUtils.milToSampleTime(signData.getChecktime(), "yyyy-MM-dd HH:mm:ss"));
            acceptance_opinion.setText(signData.getCopinion());
        } else if (type == 4) {
            // type 4 fills every view from otherData with the same steps as the listData branch.
            roadName.setText(otherData.getRoadname());
            date.setText(StringUtils.milToSampleTime(otherData.getSendtime(), "yyyy-MM-dd HH:mm:ss"));
            create_people.setText(otherData.getSuseridName());
            String tybpe = "";
            if (otherData.getStyle() == 1) {
                tybpe = "标杆";
            } else if (otherData.getStyle() == 2) {
                tybpe = "标志";
            } else if (otherData.getStyle() == 3) {
                tybpe = "标线";
            } else if (otherData.getStyle() == 4) {
                tybpe = "窨井盖";
            } else if (otherData.getStyle() == 5) {
                tybpe = "其他";
            }
            add_type.setText(tybpe);
            add_content.setText(otherData.getContent());
            Glide.with(baseActivity).load("http://facility-server.example:8087/" + otherData.getEpicture()).into(iv_fault_photo);
            finish.setText(otherData.getCopinion());
            accepter.setText(otherData.getCuidName());
            int str = otherData.getStatus();
            String status = StringUtils.getStatuc(str);
            acceptance_status.setText(status);
            acceptance_time.setText(StringUtils.milToSampleTime(otherData.getChecktime(), "yyyy-MM-dd HH:mm:ss"));
            acceptance_opinion.setText(otherData.getCopinion());
        }
    }
}
