/*
 * Checks the Me tab for several roles. For the patrol: the profile, the latest patrol, and the
 * task and route entries. For the owner: editing the profile and changing the password. For the
 * admin: the route row stays hidden. radio searches a view tree depth first for a RadioButton by
 * its label and returns null when none matches. The profile and password tests end with a new
 * log-in, so what they changed is read back after it.
 */
package com.quateno.jiaotong.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.LoginActivity;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.home.CheckOnActivity;
import com.quateno.jiaotong.activity.home.MyScheduleActivity;
import com.quateno.jiaotong.activity.me.PersonalMessageActivity;
import com.quateno.jiaotong.activity.me.UpdatePasswordActivity;
import com.quateno.jiaotong.fragment.MeFragment;
import com.quateno.jiaotong.http.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends MeTestBase {

    static View meTab(MainActivity main) {
        return tab(main, R.id.rb_me, MeFragment.class);
    }

    private static RadioButton radio(View root, String label) {
        // The view itself is matched first, then each child in order, and the first match wins.
        if (root instanceof RadioButton && label.equals(((RadioButton) root).getText().toString())) {
            return (RadioButton) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RadioButton found = radio(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsWhoIAmAndMyLatestPatrolAndOpensMyTasksAndMyRoutes() {
        MainActivity main = login("patrol", "123456");
        View me = meTab(main);
        assertEquals("市政设施维护一公司", text(me, R.id.tv_company));
        assertEquals("钱巡查", text(me, R.id.tv_name));
        assertEquals("巡查", text(me, R.id.Position));
        // The content line fills after a load. It is awaited by its prefix before the exact text
        // is checked.
        waitFor("the latest patrol", () -> text(me, R.id.content).startsWith("处理内容："));
        assertEquals("处理内容：检查标志、标线和井盖", text(me, R.id.content));

        me.findViewById(R.id.rl_task_manage).performClick();
        // The task entry only has its started intent checked; the screen is not built.
        assertNotNull(started(CheckOnActivity.class.getName()));

        assertTrue(me.findViewById(R.id.ll_me_route).isShown());
        me.findViewById(R.id.ll_me_route).performClick();
        MyScheduleActivity schedule = open(MyScheduleActivity.class);
        click(schedule, R.id.tv_time);
        // The days are in the latest popup window, the one opened by the tv_time click.
        ListView days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        waitFor("the patrol history", () -> days.getAdapter().getCount() > 0);
        // The first day is taken and must then show in tv_time.
        String day = (String) days.getAdapter().getItem(0);
        days.performItemClick(null, 0, 0);
        assertEquals(day, text(schedule, R.id.tv_time));

        BaiduMap map = ((MapView) schedule.findViewById(R.id.map)).getMap();
        Polyline route = null;
        int markers = 0;
        // Sorts the overlays into the route line and the markers. If there are several polylines,
        // the last one is kept.
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                route = (Polyline) o;
            } else if (o instanceof Marker) {
                markers++;
            }
        }
        // The chosen day's route is drawn as one line of five points, with two markers beside it.
        assertEquals(5, route.getPoints().size());
        assertEquals(31.842, route.getPoints().get(0).latitude, 1e-9);
        assertEquals(117.272, route.getPoints().get(4).longitude, 1e-9);
        assertEquals(2, markers);
    }

    @Test
    public void editsMyProfileAndTheNextLoginReturnsIt() {
        MainActivity main = login("owner", "123456");
        meTab(main).findViewById(R.id.ll_personal_message).performClick();
        PersonalMessageActivity edit = open(PersonalMessageActivity.class);
        View v = edit.getWindow().getDecorView();
        assertEquals("李业主", text(v, R.id.tv_me_name));
        assertEquals("业主", text(v, R.id.tv_position));
        assertEquals("13800000002", text(v, R.id.et_phone));
        assertTrue(radio(v, "女").isChecked());

        type(edit, R.id.et_phone, "13911112222");
        // Clearing WeChat and QQ checks that empty values are saved as empty and not kept from
        // before.
        type(edit, R.id.et_weixin, "");
        type(edit, R.id.et_qq, "");
        radio(v, "男").performClick();
        click(edit, R.id.submit);
        waitFor("the saved profile", edit::isFinishing);
        assertEquals("修改成功", latestToast());

        // Stored preferences are cleared, so the values below can only come from the new log-in.
        SPUtils.clear(main);
        MainActivity again = login("owner", "123456");
        assertEquals("13911112222", SPUtils.get(again, "phone", ""));
        assertEquals("男", SPUtils.get(again, "sex", ""));
        assertEquals("", SPUtils.get(again, "weixinid", ""));
        assertEquals("", SPUtils.get(again, "qq", ""));
    }

    @Test
    public void onlyThePatrolSeesTheRouteRow() {
        View me = meTab(login("admin", "123456"));
        assertFalse(me.findViewById(R.id.ll_me_route).isShown());
        // The row and the divider view beside it are both hidden.
        assertFalse(me.findViewById(R.id.v_me_route).isShown());
    }

    @Test
    public void changesMyPasswordAfterTheScreenAndTheServerCheckIt() {
        MainActivity main = login("owner", "123456");
        meTab(main).findViewById(R.id.ll_update_password).performClick();
        UpdatePasswordActivity change = open(UpdatePasswordActivity.class);
        // The checks come in this order: empty fields first, then whether the new passwords match,
        // then the old password on the server.
        click(change, R.id.tv_submit);
        assertEquals("密码不能为空", latestToast());
        type(change, R.id.et_before_password, "123456");
        type(change, R.id.et_new_password, "abc123");
        type(change, R.id.et_confirm_new_password, "abc124");
        click(change, R.id.tv_submit);
        assertEquals("两次密码不一致", latestToast());

        type(change, R.id.et_before_password, "654321");
        type(change, R.id.et_confirm_new_password, "abc123");
        click(change, R.id.tv_submit);
        // The wrong old password is refused by the server, so its toast comes later and is waited
        // for.
        waitFor("the refusal", () -> latestToast().contains("原密码不正确"));

        type(change, R.id.et_before_password, "123456");
        click(change, R.id.tv_submit);
        waitFor("the change", change::isFinishing);
        assertEquals("修改成功！", latestToast());

        // With appkey emptied, the login form is filled by hand and the old password is refused,
        // so no MainActivity starts.
        SPUtils.put(main, "appkey", "");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_user, "owner");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        waitFor("the refusal", () -> "用户名或密码错误".equals(latestToast()));
        assertNull(started(MainActivity.class.getName()));
        // The new password is accepted.
        login("owner", "abc123");
    }
}
