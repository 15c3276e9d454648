/*
 * Publishes each kind of task from the manager's release menu, then checks, where a test does so,
 * that the receiving role sees the task. releaseMenu sets the device's place with locateAt before
 * logging in and tapping the tile. Later locateAt calls move the device before the next screen
 * reads the place. Replacing and removing facilities go through the map screen. mapAround waits
 * for overlays, onlyMarker insists on exactly one, a marker tap opens the selection screen, and
 * the form after it submits and leads back to the map. Starting the map again from the same intent
 * shows how the facility's state changed. The last test checks the refusal toasts for missing
 * fields, one form at a time.
 */
package com.quateno.jiaotong.manager;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.home.AuditingActivity;
import com.quateno.jiaotong.activity.home.CheckOnActivity;
import com.quateno.jiaotong.activity.home.CollectionActivity;
import com.quateno.jiaotong.activity.home.ReleaseCollectActivity;
import com.quateno.jiaotong.activity.home.ReleasePatrolActivity;
import com.quateno.jiaotong.activity.home.ReleaseTaskActivity;
import com.quateno.jiaotong.activity.home.fragment.AddFacilitiesActivity;
import com.quateno.jiaotong.activity.home.fragment.ChangeFacilitiesActivity;
import com.quateno.jiaotong.activity.home.fragment.ChangeFacilitiesChildActivity;
import com.quateno.jiaotong.activity.home.fragment.NotAuditedFragment;
import com.quateno.jiaotong.activity.home.fragment.SelectReplaceActivity;
import com.quateno.jiaotong.activity.home.fragment.UndoFacilityActivity;
import com.quateno.jiaotong.model.CaijiModel;
import com.quateno.jiaotong.model.NewFacilitiesModel;
import com.quateno.jiaotong.model.XunchaModel;
import com.quateno.jiaotong.util.MyProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Role 4 publishes tasks from the home tile 发布任务: new, replaced and removed facilities, patrols, collections. */
public class PublishTest extends ManagerTestBase {

    /** The menu of the home tile 发布任务, with the device by the poles of 徽州大道 (permissions granted before the log-in). */
    private static ReleaseTaskActivity releaseMenu() {
        locateAt(31.834200, 117.299200, "合肥市徽州大道7号");
        return tile(login("manager", "123456"), "发布任务", ReleaseTaskActivity.class);
    }

    @Test
    public void publishesANewFacilityThatGoesToTheAudit() throws Exception {
        ReleaseTaskActivity menu = releaseMenu();
        // Moves the device after the menu is up, so the add form reads this address and not the
        // one near the poles.
        locateAt(31.8500, 117.2600, "合肥市包河区宁国路18号");
        click(menu, R.id.ll_addFacilities);
        AddFacilitiesActivity add = next(menu, AddFacilitiesActivity.class);
        // The form fills its address from the device's place. Waiting for this exact text proves
        // the new location reached the form.
        waitFor("the address of the place", () -> "合肥市包河区宁国路18号".equals(((TextView) add.findViewById(R.id.addr)).getText().toString()));
        // The facility kind is a button inside addressType, found by its label.
        withText(add.findViewById(R.id.addressType), "窨井盖").performClick();
        type(add, R.id.comment, "新增雨水井盖");
        pick(add, R.id.tv_implement_company, "市政设施维护一公司");
        pick(add, R.id.tv_executor, "孙维修");
        pickDate(add, R.id.tv_time);
        pickPhoto(add, R.id.zhenmianImageView, photo("photo"));
        click(add, R.id.submit);
        // The form finishing marks a successful publish, so the toast is read only after that.
        waitFor("the task published", add::isFinishing);
        assertEquals("发布成功", latestToast());

        // The published task should reach the supervisor's not-audited list, carrying the values
        // entered in the form.
        login("supervisor", "123456");
        ListView audit = list(start(AuditingActivity.class, intent(AuditingActivity.class)), NotAuditedFragment.class, R.id.listView);
        int row = waitForRow(audit, NewFacilitiesModel.ListBean.class, t -> "新增雨水井盖".equals(t.getContent()));
        NewFacilitiesModel.ListBean task = (NewFacilitiesModel.ListBean) audit.getAdapter().getItem(row);
        // A new facility of the kind picked above must be stored with type 3 and style 4.
        assertEquals(3, task.getType());
        assertEquals(4, task.getStyle());
        assertEquals("合肥市包河区宁国路18号", task.getRoadname());
        assertEquals("孙维修", task.getEuseridName());
        // The attached photo was uploaded: the file path stored with the task starts with upload/.
        assertTrue(task.getFile().startsWith("upload/"));
    }

    /** The map of audited facilities around the device, ready to be tapped. */
    private static ChangeFacilitiesActivity mapAround(Intent intent) {
        // Called twice with the same intent, this rebuilds the same map screen, so the second
        // build shows the state after the publish.
        ChangeFacilitiesActivity map = start(ChangeFacilitiesActivity.class, intent);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // Overlays appear only once the facilities have loaded. A map that stays empty makes this
        // wait fail instead of the marker lookup.
        waitFor("the facilities on the map", () -> !baiduMap.getOverlays().isEmpty());
        return map;
    }

    private static Marker onlyMarker(ChangeFacilitiesActivity map) {
        List<Overlay> overlays = ((MapView) map.findViewById(R.id.map)).getMap().getOverlays();
        // Exactly one overlay is allowed: the device sits by a single facility, and drawing it
        // twice would show as two.
        assertEquals("one facility in view, drawn once", 1, overlays.size());
        return (Marker) overlays.get(0);
    }

    @Test
    public void replacesAPoleChosenOnTheMap() {
        ReleaseTaskActivity menu = releaseMenu();
        click(menu, R.id.ll_replaceFacilities);
        // The map is built from the intent the menu actually started, so the extras the menu put
        // in it are kept.
        Intent toMap = shadowOf(menu).getNextStartedActivity();
        ChangeFacilitiesActivity map = mapAround(toMap);
        ((MapView) map.findViewById(R.id.map)).getMap().performMarkerClick(onlyMarker(map));
        SelectReplaceActivity select = next(map, SelectReplaceActivity.class);
        click(select, R.id.btn_jump);
        ChangeFacilitiesChildActivity child = next(select, ChangeFacilitiesChildActivity.class);
        type(child, R.id.comment, "标杆锈蚀，整体更换");
        pick(child, R.id.tv_implement_company, "市政设施维护一公司");
        pick(child, R.id.tv_executor, "冯维修");
        pickDate(child, R.id.tv_time);
        click(child, R.id.submit);
        // After submitting, this form starts another activity instead of finishing. peek leaves
        // that intent in place, so it can still be taken and checked below.
        waitFor("the task published", () -> shadowOf(child).peekNextStartedActivity() != null);
        assertEquals("发布成功", latestToast());
        // The activity started after the publish is the map again.
        assertEquals(ChangeFacilitiesActivity.class.getName(), shadowOf(child).getNextStartedActivity().getComponent().getClassName());

        // the pole now has a task under way: the map refuses it
        ChangeFacilitiesActivity again = mapAround(toMap);
        ((MapView) again.findViewById(R.id.map)).getMap().performMarkerClick(onlyMarker(again));
        // Tapping a pole with a task under way only shows a toast; no activity is started, as the
        // empty next-started intent shows.
        assertEquals("已上传", latestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void removesASignOfAPole() throws Exception {
        ReleaseTaskActivity menu = releaseMenu();
        click(menu, R.id.ll_deleteFacilities);
        Intent toMap = shadowOf(menu).getNextStartedActivity();
        ChangeFacilitiesActivity map = mapAround(toMap);
        ((MapView) map.findViewById(R.id.map)).getMap().performMarkerClick(onlyMarker(map));
        SelectReplaceActivity select = next(map, SelectReplaceActivity.class);
        // The pager is the first child of the kanner view. Moving it to page 1 chooses another
        // item of the pole before the jump.
        ViewPager pages = (ViewPager) ((ViewGroup) select.findViewById(R.id.kanner)).getChildAt(0);
        pages.setCurrentItem(1);
        // The prompt stays hidden for the item chosen, since nothing has been reported for it yet.
        assertEquals(View.GONE, select.findViewById(R.id.ll_prompt).getVisibility());
        click(select, R.id.btn_jump);
        UndoFacilityActivity undo = next(select, UndoFacilityActivity.class);
        type(undo, R.id.comment, "标志已无用，撤除");
        pick(undo, R.id.tv_implement_company, "市政设施维护一公司");
        pick(undo, R.id.tv_executor, "孙维修");
        pickDate(undo, R.id.tv_time);
        pickPhoto(undo, R.id.zhenmianImageView, photo("photo"));
        click(undo, R.id.submit);
        // As with the replacement, a newly started activity and not finishing marks the publish.
        waitFor("the task published", () -> shadowOf(undo).peekNextStartedActivity() != null);
        assertEquals("发布成功", latestToast());
        // No progress dialog may still be showing once the publish has come back.
        assertFalse("a progress window left open", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof MyProgressDialog));

        // the pole stays free, its first sign is marked as reported
        ChangeFacilitiesActivity again = mapAround(toMap);
        ((MapView) again.findViewById(R.id.map)).getMap().performMarkerClick(onlyMarker(again));
        SelectReplaceActivity select2 = next(again, SelectReplaceActivity.class);
        // On the first page shown the prompt stays hidden. Once the pager is at page 1, the page
        // chosen before the removal, the prompt shows with its reported label.
        assertEquals(View.GONE, select2.findViewById(R.id.ll_prompt).getVisibility());
        ((ViewPager) ((ViewGroup) select2.findViewById(R.id.kanner)).getChildAt(0)).setCurrentItem(1);
        assertTrue(select2.findViewById(R.id.ll_prompt).isShown());
        assertEquals("已上报", ((TextView) select2.findViewById(R.id.tv_dealWith)).getText().toString());
    }

    @Test
    public void removesAFacilityOfTheOtherTab() {
        ReleaseTaskActivity menu = releaseMenu();
        // No pole stands near this place, so the map must first come up empty.
        locateAt(31.852000, 117.287000, "合肥市长江东路5号");
        click(menu, R.id.ll_deleteFacilities);
        ChangeFacilitiesActivity map = start(ChangeFacilitiesActivity.class, shadowOf(menu).getNextStartedActivity());
        // With no overlays to wait for, the load counts as done when no progress dialog is
        // showing.
        waitFor("the poles loaded", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof MyProgressDialog));
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map)).getMap();
        assertTrue("no pole here", baiduMap.getOverlays().isEmpty());
        // The 其他 button in rg_all switches the map to the other facilities, and one of them stands
        // here.
        withText(map.findViewById(R.id.rg_all), "其他").performClick();
        waitFor("the other facilities", () -> !baiduMap.getOverlays().isEmpty());
        baiduMap.performMarkerClick(onlyMarker(map));
        SelectReplaceActivity select = next(map, SelectReplaceActivity.class);
        click(select, R.id.btn_jump);
        UndoFacilityActivity undo = next(select, UndoFacilityActivity.class);
        type(undo, R.id.comment, "井盖所在路段改建");
        pick(undo, R.id.tv_implement_company, "市政设施维护一公司");
        pick(undo, R.id.tv_executor, "孙维修");
        pickDate(undo, R.id.tv_time);
        click(undo, R.id.submit);
        // This removal also ends by starting another activity, which marks the publish.
        waitFor("the task published", () -> shadowOf(undo).peekNextStartedActivity() != null);
        assertEquals("发布成功", latestToast());
    }

    @Test
    public void publishesAPatrolThatThePatrolSees() {
        ReleaseTaskActivity menu = releaseMenu();
        click(menu, R.id.ll_rleasePatrol);
        ReleasePatrolActivity release = next(menu, ReleasePatrolActivity.class);
        type(release, R.id.et_title, "夜间巡查");
        type(release, R.id.et_origin, "宁国路");
        type(release, R.id.et_end, "徽州大道");
        type(release, R.id.et_content, "检查路灯与标志反光");
        pick(release, R.id.tv_implement_company, "市政设施维护一公司");
        pick(release, R.id.tv_executor, "褚巡查");
        click(release, R.id.btn_submit);
        // The patrol form finishes on success, unlike the map-based forms.
        waitFor("the patrol published", release::isFinishing);
        assertEquals("发布成功", latestToast());

        // The patrol picked as executor logs in to find the new patrol in its list.
        login("patrol2", "123456");
        CheckOnActivity patrols = start(CheckOnActivity.class, intent(CheckOnActivity.class));
        // The listed route is the start field and the end field joined by a hyphen.
        waitForRow((ListView) patrols.findViewById(R.id.listView), XunchaModel.ListBean.class,
                p -> "夜间巡查".equals(p.getTitle()) && "宁国路-徽州大道".equals(p.getRoute()));
    }

    @Test
    public void publishesACollectionTaskThatTheCollectorSees() {
        ReleaseTaskActivity menu = releaseMenu();
        click(menu, R.id.ll_releaseCollect);
        ReleaseCollectActivity release = next(menu, ReleaseCollectActivity.class);
        type(release, R.id.et_origin, "宁国路口");
        type(release, R.id.et_name, "宁国路");
        type(release, R.id.et_end, "徽州大道口");
        type(release, R.id.et_content, "采集全路段标志");
        pick(release, R.id.tv_implement_company, "市政设施维护一公司");
        pick(release, R.id.tv_executor, "周采集");
        click(release, R.id.btn_submit);
        waitFor("the collection task published", release::isFinishing);
        assertEquals("发布成功", latestToast());

        // The collector logs in and finds the task by its road name and its start.
        login("collector", "123456");
        CollectionActivity tasks = start(CollectionActivity.class, intent(CollectionActivity.class));
        waitForRow((ListView) tasks.findViewById(R.id.listView), CaijiModel.ListBean.class,
                t -> "宁国路".equals(t.getRoadname()) && "宁国路口".equals(t.getRoadstart()));
    }

    @Test
    public void refusesPublishingWithRequiredFieldsEmpty() {
        ReleaseTaskActivity menu = releaseMenu();
        click(menu, R.id.ll_addFacilities);
        AddFacilitiesActivity add = next(menu, AddFacilitiesActivity.class);
        waitFor("the address of the place", () -> ((TextView) add.findViewById(R.id.addr)).length() > 0);
        // The address field is cleared after it fills itself, so the first refusal is for the
        // position.
        type(add, R.id.addr, "");
        click(add, R.id.submit);
        assertEquals("请输入新增设施所在位置", latestToast());
        type(add, R.id.addr, "宁国路");
        withText(add.findViewById(R.id.addressType), "标杆").performClick();
        type(add, R.id.comment, "新增标杆");
        pick(add, R.id.tv_implement_company, "市政设施维护一公司");
        // With a company picked but no executor, the refusal is for the executor.
        click(add, R.id.submit);
        assertEquals("请输入施工人", latestToast());

        click(menu, R.id.ll_rleasePatrol);
        ReleasePatrolActivity patrol = next(menu, ReleasePatrolActivity.class);
        type(patrol, R.id.et_title, "巡查");
        type(patrol, R.id.et_origin, "宁国路");
        click(patrol, R.id.btn_submit);
        // With only a title and a start, the refusal is for the end section.
        assertEquals("请输入巡查结束路段", latestToast());

        click(menu, R.id.ll_releaseCollect);
        ReleaseCollectActivity collect = next(menu, ReleaseCollectActivity.class);
        for (int id : new int[]{R.id.et_origin, R.id.et_name, R.id.et_end, R.id.et_content}) type(collect, id, "宁国路");
        // a collector picked, then the company again: the collector is to be picked again
        pick(collect, R.id.tv_implement_company, "市政设施维护一公司");
        pick(collect, R.id.tv_executor, "周采集");
        // Picking the company again clears the executor picked before it, so the submit is refused
        // for the missing collector.
        pick(collect, R.id.tv_implement_company, "市政设施维护一公司");
        click(collect, R.id.btn_submit);
        assertEquals("请选择采集人员", latestToast());
        // None of the three forms closed on a refusal.
        assertFalse(patrol.isFinishing() || collect.isFinishing() || add.isFinishing());
    }
}
