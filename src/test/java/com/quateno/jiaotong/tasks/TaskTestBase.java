package com.quateno.jiaotong.tasks;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** Steps shared by the task tests: the me tab's task row, the task lists and the dropdowns. */
abstract class TaskTestBase extends AppTestBase {

    /** Logs in, opens the me tab and taps its task row; returns the screen that opens. */
    static <T extends Activity> T meTask(String user, Class<T> type) {
        return meTask(login(user, "123456"), type);
    }

    static <T extends Activity> T meTask(MainActivity main, Class<T> type) {
        ((RadioGroup) main.findViewById(R.id.rg_home_page)).check(R.id.rb_me);
        ShadowLooper.idleMainLooper();
        click(main, R.id.rl_task_manage);
        return next(main, type);
    }

    /** The list shown by the page of the given fragment class, once its first reply has arrived. */
    static ListView rows(FragmentActivity activity, Class<? extends Fragment> page) {
        Fragment[] found = new Fragment[1];
        waitFor(page.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        ListView list = (ListView) found[0].getView().findViewById(R.id.listView);
        waitFor("rows of " + page.getSimpleName(), () -> list.getCount() > list.getFooterViewsCount());
        return list;
    }

    /** The task ids the list shows, in order. */
    static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            Object item = list.getItemAtPosition(i);
            ids.add(item instanceof CaijiModel.ListBean ? ((CaijiModel.ListBean) item).getTaskid()
                    : ((NewFacilitiesModel.ListBean) item).getTaskid());
        }
        return ids;
    }

    /** Taps the row of the task. */
    static void open(ListView list, int taskid) {
        int at = ids(list).indexOf(taskid);
        assertTrue("task " + taskid + " not listed in " + ids(list), at >= 0);
        list.performItemClick(null, at, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The tasks (by id) that a list endpoint gives the user logged in last for a status. */
    static Map<Integer, JsonObject> listed(String path, String status) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", 1);
        page.addProperty("showCount", 999);
        body.add("page", page);
        Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
        JsonArray list = post(appkey(), path, body).getAsJsonArray("list");
        for (JsonElement e : list) tasks.put(e.getAsJsonObject().get("taskid").getAsInt(), e.getAsJsonObject());
        return tasks;
    }
}
