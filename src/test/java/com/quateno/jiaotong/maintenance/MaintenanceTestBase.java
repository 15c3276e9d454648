package com.quateno.jiaotong.maintenance;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NewFacilitiesModel;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the maintenance tests: where the device is, a photo from the picker, the lists of a two-tab screen. */
abstract class MaintenanceTestBase extends AppTestBase {

    static final String ADDRESS = "安徽省合肥市芜湖路88号";

    /** Ids of the tasks that /app/task/query.do lists for the user (status, task type). */
    static List<Integer> taskIds(String user, String status, int type) {
        MainActivity main = login(user, "123456");
        List<Integer> ids = new ArrayList<>();
        boolean[] done = {false};
        OkHttpNetFromUtil.defaultPost(main, "http://api.example:8087/app/task/query.do", status, type, 1, 99, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                for (NewFacilitiesModel.ListBean t : new Gson().fromJson((String) msg.obj, NewFacilitiesModel.class).getList()) {
                    ids.add(t.getTaskid());
                }
                done[0] = true;
            }
        });
        waitFor(user + "'s tasks", () -> done[0]);
        return ids;
    }
}
