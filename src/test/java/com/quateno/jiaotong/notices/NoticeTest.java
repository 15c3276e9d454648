/*
 * Robolectric tests of notices reached from the information tab. A patrol user reads and deletes
 * received notices. The owner views who has read a notice and deletes or edits its own notices.
 * The manager publishes a notice to one role of its company, and the publish form's checks are
 * tested. Screens are reached through entry, which taps a named row and returns the controller of
 * the started activity. Screen lists are read back through titles and published, and the server's
 * own state is checked with details and post under the session key. This confirms that read marks,
 * deletions and new notices reached the server, not just the screen. Many steps wait, because the
 * lists load asynchronously and again on each resume.
 */
package com.quateno.jiaotong.notices;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quateno.jiaotong.AppTestBase;
import com.quateno.jiaotong.R;
import com.quateno.jiaotong.activity.MainActivity;
import com.quateno.jiaotong.activity.UpdateAnnouncementActivity;
import com.quateno.jiaotong.activity.home.AnnouncementActivity;
import com.quateno.jiaotong.activity.home.AnnouncementEditActivity;
import com.quateno.jiaotong.activity.home.ReportAppearActivity;
import com.quateno.jiaotong.activity.home.ReportTitleActivity;
import com.quateno.jiaotong.activity.home.YesReadActivity;
import com.quateno.jiaotong.activity.home.fragment.ReadFragment;
import com.quateno.jiaotong.activity.home.fragment.UnreadFragment;
import com.quateno.jiaotong.fragment.InformationFragment;
import com.quateno.jiaotong.http.OkHttpNetFromUtil;
import com.quateno.jiaotong.model.NameId;
import com.quateno.jiaotong.model.NoticeNotidModel;
import com.quateno.jiaotong.model.PublishAnnouncementModel;
import com.quateno.jiaotong.model.UnReadModel;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices: reading (every role), and the owner's and the manager's own notices, from the information tab. */
public class NoticeTest extends AppTestBase {

    /**
     * Titles of the seeded notices: for the patrol user N2 is unread and N1 already read, and the
     * owner has published N1 and N3, in that order.
     */
    private static final String N1 = "关于节日期间加强道路设施巡查的通知", N2 = "维护一公司安全生产会议通知", N3 = "标志标线验收标准调整";

    @Test
    public void readsAnUnreadNoticeWhichThenShowsAsRead() {
        MainActivity main = login("patrol", "123456");
        click(main, R.id.rb_information);
        ListView entries = fragment(main, InformationFragment.class).getView().findViewById(R.id.lv_information);
        List<Object> names = new ArrayList<>();
        // Each information entry is a map whose name key holds the label shown.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) names.add(((Map<?, ?>) entries.getAdapter().getItem(i)).get("name"));
        assertEquals(Arrays.asList("公告", "标志统计", "标杆统计", "标线统计", "窨井盖统计"), names); // no published notices for role 5
        ActivityController<AnnouncementActivity> c = entry(main, "公告", AnnouncementActivity.class);
        ListView unread = list(c.get(), UnreadFragment.class, R.id.listView);
        waitFor("the unread notice", () -> titles(unread).equals(Arrays.asList(N2)));
        waitForReplies(); // the lists load twice (on creation and on resume): no late first load may follow the read

        // Position 0 is N2, the only unread notice; the click opens it, which also marks it read.
        unread.performItemClick(null, 0, 0);
        YesReadActivity read = next(c.get(), YesReadActivity.class);
        assertEquals(N2, text(read, R.id.tv_title));
        assertEquals("赵经理", text(read, R.id.tv_name));
        assertTrue(text(read, R.id.tv_time).startsWith("发布时间："));
        String appkey = appkey();
        // Status 1 lists unread notices: once the server has stored the read mark, none are left
        // for this session.
        waitFor("the read mark", () -> details(appkey, "1").size() == 0);

        // Pausing and resuming makes both lists load again, now from the changed server state.
        c.pause().resume();
        waitFor("the unread list emptied", () -> titles(unread).isEmpty());
        ((ViewPager) c.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager holds ReadFragment, whose list has the id listvView rather than
        // listView.
        ListView readList = list(c.get(), ReadFragment.class, R.id.listvView);
        // N1 was read before the test, so both notices are listed, with N1 first.
        waitFor("both notices read", () -> titles(readList).equals(Arrays.asList(N1, N2)));
    }

    @Test
    public void deletesAllReadNotices() {
        MainActivity main = login("patrol", "123456");
        AnnouncementActivity a = entry(main, "公告", AnnouncementActivity.class).get();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        ReadFragment fragment = fragment(a, ReadFragment.class);
        ListView read = fragment.getView().findViewById(R.id.listvView);
        waitFor("the read notice", () -> titles(read).equals(Arrays.asList(N1)));

        // Ticking the select-all box and then delete removes every read notice.
        fragment.getView().findViewById(R.id.ll_all_check).performClick();
        fragment.getView().findViewById(R.id.tv_delete).performClick();
        waitFor("the deletion", () -> "删除成功".equals(latestToast()));
        assertTrue(titles(read).isEmpty());
        // On the server the read list (status 2) is empty, while the unread N2 is untouched.
        assertTrue(details(appkey(), "2").isEmpty());
        assertEquals(Arrays.asList(N2), titlesOf(details(appkey(), "1")));
    }

    @Test
    public void showsWhoHasReadAPublishedNotice() {
        MainActivity main = login("owner", "123456");
        ReportAppearActivity mine = entry(main, "我发布的公告", ReportAppearActivity.class).get();
        ListView list = mine.findViewById(R.id.listView);
        waitFor("my notices", () -> published(list).equals(Arrays.asList(N1, N3)));

        list.performItemClick(null, 0, 0);
        ReportTitleActivity detail = next(mine, ReportTitleActivity.class);
        ViewGroup grid = detail.findViewById(R.id.gv_all);
        // The recipient grid gets its adapter only once the detail reply has arrived, so its
        // presence marks the load as done.
        waitFor("the recipients", () -> ((AbsListView) grid).getAdapter() != null);
        assertEquals(N1, text(detail, R.id.tv_title));
        assertEquals("李业主", text(detail, R.id.tv_name));
        Adapter people = ((AbsListView) grid).getAdapter();
        List<String> unread = new ArrayList<>(), read = new ArrayList<>();
        for (int i = 0; i < people.getCount(); i++) {
            // Each row is built through the adapter. A visible unread marker puts the name in the
            // unread list and any other state puts it in the read list. The row's text must equal
            // the model's userName.
            View row = people.getView(i, null, grid);
            String name = ((NoticeNotidModel) people.getItem(i)).userName;
            assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            (row.findViewById(R.id.tv_unread).getVisibility() == View.VISIBLE ? unread : read).add(name);
        }
        // Only one recipient has read N1; the other five are listed as unread, in the adapter's
        // order.
        assertEquals(Arrays.asList("钱巡查"), read);
        assertEquals(Arrays.asList("张监理", "赵经理", "孙维修", "周采集", "郑经理"), unread);
    }

    @Test
    public void deletesTheTickedPublishedNotice() {
        MainActivity main = login("owner", "123456");
        ReportAppearActivity mine = entry(main, "我发布的公告", ReportAppearActivity.class).get();
        ListView list = mine.findViewById(R.id.listView);
        waitFor("my notices", () -> published(list).equals(Arrays.asList(N1, N3)));

        // Row 1 is N3; its check box marks it for deletion. The delete button is found in the
        // action bar by its text, and its parent takes the click.
        row(list, 1).findViewById(R.id.iv_check).performClick();
        ((View) withText(mine.findViewById(R.id.actionbar), "删除").getParent()).performClick();
        waitFor("the deletion", () -> "删除成功".equals(latestToast()));
        assertEquals(Arrays.asList(N1), published(list));
        // The server's detail reply for notid 3 must carry status 001 after the deletion.
        JsonObject detail = post(appkey(), "/app/notice/notid.do", "{\"notid\":3}");
        assertEquals("001", detail.get("status").getAsString());
    }

    @Test
    public void publishesANoticeToTheTickedRoleOfTheManagersCompany() {
        MainActivity main = login("manager", "123456");
        ActivityController<ReportAppearActivity> mine = entry(main, "我发布的公告", ReportAppearActivity.class);
        // On this screen, tv_delete starts AnnouncementEditActivity, which open then builds.
        click(mine.get(), R.id.tv_delete);
        AnnouncementEditActivity edit = open(mine.get(), AnnouncementEditActivity.class).get();
        // The manager's form hides the rb_yezhu and rb_jianli choices that the owner's form shows.
        assertFalse(edit.findViewById(R.id.rb_yezhu).isShown());
        assertFalse(edit.findViewById(R.id.rb_jianli).isShown());
        ListView companies = edit.findViewById(R.id.svalv_v);
        // The manager sees only its own company.
        assertEquals(1, companies.getAdapter().getCount());
        assertEquals("市政设施维护一公司", ((NameId) companies.getAdapter().getItem(0)).name);

        // Ticking the company and then the personal choice loads that company's staff behind a
        // loading dialog; the wait ends when the dialog closes.
        row(companies, 0).findViewById(R.id.tv_personal).performClick();
        click(edit, R.id.rb_personal);
        waitFor("the company's staff", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Choosing rb_xuncha leaves exactly two people in the staff list, and they become the
        // recipients.
        click(edit, R.id.rb_xuncha);
        Adapter people = ((AbsListView) edit.findViewById(R.id.listView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < people.getCount(); i++) names.add(((NameId) people.getItem(i)).name);
        assertEquals(Arrays.asList("钱巡查", "褚巡查"), names);

        type(edit, R.id.et_title, "雨季巡查安排");
        type(edit, R.id.et_content, "雨季期间每日巡查两次。");
        click(edit, R.id.tv_time);
        // The date picker opens in a popup window; its OK button sets the date, which publishing
        // requires.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.base_date_ok).performClick();
        click(edit, R.id.tv_publish);
        waitFor("the notice published", edit::isFinishing);
        assertEquals("发布成功", latestToast());

        // Resuming the list screen reloads it, and the new notice comes first.
        mine.pause().resume();
        ListView list = mine.get().findViewById(R.id.listView);
        waitFor("the new notice listed", () -> !published(list).isEmpty() && published(list).get(0).equals("雨季巡查安排"));

        // patrol2 is one of the two recipients, so the notice must appear in that user's unread
        // list.
        MainActivity patrol2 = login("patrol2", "123456");
        ListView unread = list(entry(patrol2, "公告", AnnouncementActivity.class).get(), UnreadFragment.class, R.id.listView);
        waitFor("the notice unread by a recipient", () -> titles(unread).contains("雨季巡查安排"));
    }

    @Test
    public void refusesANoticeWithoutTitleContentDateOrRecipients() {
        MainActivity main = login("owner", "123456");
        ReportAppearActivity mine = entry(main, "我发布的公告", ReportAppearActivity.class).get();
        click(mine, R.id.tv_delete);
        AnnouncementEditActivity edit = next(mine, AnnouncementEditActivity.class);
        ListView companies = edit.findViewById(R.id.svalv_v);
        // The owner's form loads four companies; choosing personal needs them loaded, as
        // personalBeforeTheCompaniesArriveAsksForACompany shows.
        waitFor("the companies", () -> companies.getAdapter() != null && companies.getAdapter().getCount() == 4);
        click(edit, R.id.rb_personal);
        assertTrue(edit.findViewById(R.id.rb_yezhu).isShown());

        // Each publish attempt has one more field filled than the last, so the toasts show that
        // the checks run in the order title, content, date, recipients.
        click(edit, R.id.tv_publish);
        assertEquals("请先输入标题", latestToast());
        type(edit, R.id.et_title, "标题");
        click(edit, R.id.tv_publish);
        assertEquals("请先输入内容", latestToast());
        type(edit, R.id.et_content, "内容");
        click(edit, R.id.tv_publish);
        assertEquals("请先选择时间", latestToast());
        // The date is typed straight into tv_time instead of being picked.
        type(edit, R.id.tv_time, "2030-01-01");
        click(edit, R.id.tv_publish);
        assertEquals("请先选择人员", latestToast());
        // None of the refused attempts closes the form.
        assertFalse(edit.isFinishing());
    }

    /** The owner taps 其他 before the company list has arrived: no company is ticked, and the screen says so. */
    @Test
    public void personalBeforeTheCompaniesArriveAsksForACompany() {
        ReportAppearActivity mine = entry(login("owner", "123456"), "我发布的公告", ReportAppearActivity.class).get();
        click(mine, R.id.tv_delete);
        // With replies held, the company list never arrives, so choosing personal finds no ticked
        // company.
        server.holdReplies(() -> {
            AnnouncementEditActivity edit = next(mine, AnnouncementEditActivity.class);
            click(edit, R.id.rb_personal);
            assertEquals("请先选择公司", latestToast());
        });
    }

    @Test
    public void editsTheTickedPublishedNotice() {
        MainActivity main = login("owner", "123456");
        ActivityController<ReportAppearActivity> mine = entry(main, "我发布的公告", ReportAppearActivity.class);
        ListView list = mine.get().findViewById(R.id.listView);
        waitFor("my notices", () -> published(list).equals(Arrays.asList(N1, N3)));
        click(mine.get(), R.id.tv_edit);
        // Edit with nothing ticked only answers with a toast.
        assertEquals("请选择一条数据！", latestToast());

        // Ticking row 0 (N1) and then edit starts UpdateAnnouncementActivity, filled in with N1.
        row(list, 0).findViewById(R.id.iv_check).performClick();
        click(mine.get(), R.id.tv_edit);
        UpdateAnnouncementActivity edit = open(mine.get(), UpdateAnnouncementActivity.class).get();
        assertEquals(N1, text(edit, R.id.et_title));
        // The recipient choices in rg_else are hidden when a notice is edited.
        assertFalse(edit.findViewById(R.id.rg_else).isShown());
        type(edit, R.id.et_title, "节日巡查通知（修订）");
        click(edit, R.id.tv_publish);
        waitFor("the notice saved", edit::isFinishing);

        mine.pause().resume();
        // The edited notice keeps N1's place at the top of the list.
        waitFor("the new title listed", () -> published(list).equals(Arrays.asList("节日巡查通知（修订）", N3)));
    }

    // ---- helpers ----

    /** Taps the entry with this name on the information tab; returns the screen it starts, created and shown. */
    static <T extends Activity> ActivityController<T> entry(MainActivity main, String name, Class<T> type) {
        // The tab is tapped each time, so the information fragment is shown even when another tab
        // was open.
        click(main, R.id.rb_information);
        ListView entries = fragment(main, InformationFragment.class).getView().findViewById(R.id.lv_information);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Entries are matched by their name value, and the first match is used.
            if (name.equals(((Map<?, ?>) entries.getAdapter().getItem(i)).get("name"))) {
                entries.performItemClick(null, i, i);
                // The controller is returned so callers can pause and resume the screen to make it
                // reload.
                return open(main, type);
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** The row view the list shows at this position (the list is laid out first). */
    static View row(AbsListView list, int position) {
        // A ListView creates its row views only during a layout pass, so the list is measured at a
        // width of 1080 and a height of up to 4000 first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Children are counted from the first visible row. If the list starts at 0, position 1 is
        // child 1; a position outside the laid-out rows gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // A null adapter, before the first load, gives an empty list instead of failing, so
        // callers can poll.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Both the unread and the read lists hold UnReadModel.ListBean items.
            titles.add(((UnReadModel.ListBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** Runs the main looper until every post of OkHttpNetFromUtil has been answered and its reply handled. */
    static void waitForReplies() {
        // Reads OkHttpNetFromUtil's client field; its dispatcher counts the calls still running or
        // queued.
        Dispatcher calls = ((OkHttpClient) field(OkHttpNetFromUtil.class, "client")).dispatcher();
        waitFor("the replies", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // After the last call ends, idling the main looper runs the reply handlers posted back to
        // it.
        ShadowLooper.idleMainLooper();
    }

    static List<String> published(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // The published list holds PublishAnnouncementModel.NoticBean.ListBean items.
            titles.add(((PublishAnnouncementModel.NoticBean.ListBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /** The notices the stand-in gives this session with this read status ("" for all). */
    static List<JsonObject> details(String appkey, String status) {
        List<JsonObject> list = new ArrayList<>();
        // The status goes into the JSON body as a string, and the reply's list array holds one
        // object per notice.
        for (JsonElement e : post(appkey, "/app/notice/details.do", "{\"status\":\"" + status + "\"}").getAsJsonArray("list")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static List<String> titlesOf(List<JsonObject> notices) {
        List<String> titles = new ArrayList<>();
        // Each notice must carry a title, or get returns null and the call throws.
        for (JsonObject n : notices) titles.add(n.get("title").getAsString());
        return titles;
    }
}
