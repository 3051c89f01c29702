package com.obraren.vipgift.main.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.category.CategoryFragment;
import com.obraren.vipgift.main.collectCenter.CollectCenterFragment;
import com.obraren.vipgift.main.legendary.LegendaryCouponFragment;
import com.obraren.vipgift.main.main.MainActivity;
import com.obraren.vipgift.main.mall.provider.MallService;
import com.obraren.vipgift.main.mine.MineFragment;
import com.obraren.vipgift.main.red.RedpacketDialog;
import com.obraren.vipgift.main.tbvulnerability.TBVulnerabilityTicketMainActivity;
import com.obraren.vipgift.main.zero.dialog.ZeroDialog;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MallListsTest {

    private MallStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    /** Puts count products of a category into the list, titled prefix and their number. */
    private static void addProducts(JSONArray list, int categoryId, String prefix, int count) throws JSONException {
        for (int i = 0; i < count; i++) {
            list.put(new JSONObject().put("title", prefix + i).put("sourceId", prefix + i).put("couponFinalPrice", 9.9)
                    .put("categoryId", categoryId));
        }
    }

    private static View host(Fragment fragment, int tabValue, String title) {
        Bundle args = new Bundle();
        args.putInt("key_tab_value", tabValue);
        args.putString("title", title);
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void classifyTabShowsItsCategoryTreeAndSearchHint() throws Exception {
        server.addCategory(1, 0, "女装").addCategory(11, 1, "裙子");
        server.hotWords.put(new JSONObject().put("keyword", "手机壳").put("type", 2))
                .put(new JSONObject().put("keyword", "连衣裙").put("type", 1));
        View root = host(new ClassifyFragment(), 3000, "分类");
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(root, "  裙子") != null);
        assertTrue(MallTestSupport.findRow(root, "女装") != null);
        MallTestSupport.waitFor(() -> "连衣裙".equals(((TextView) root.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void classifyTabOfTheZeroPurchaseAreaOffersANewUserTheZeroPurchase() throws Exception {
        server.tabs.put(new JSONObject().put("id", 1999).put("tabType", 4).put("tabName", "0元购").put("tabDefaultSelected", true));
        MallTestSupport.login("zero-user", null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MallTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ZeroDialog);
        main.pause().stop().destroy();
    }

    /**
     * Opens the 0元购 classify tab for a user with an order who holds red packets of these values in the mall's
     * surprise pop, until the pop (and, with red packets, the page's list check) is answered and the splash is over;
     * the red packet dialogs showing then.
     */
    private List<Dialog> classifyTabRedpacketDialogs(double... values) throws Exception {
        server.tabs.put(new JSONObject().put("id", 1999).put("tabType", 4).put("tabName", "0元购").put("tabDefaultSelected", true));
        for (double value : values) {
            server.addRebateRedpack("wx:order-user", "1000",
                    new JSONObject().put("receivedValue", value).put("endTimeMillis", System.currentTimeMillis() + 3600000));
        }
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(RuntimeEnvironment.getApplication());
        prefs.putString(MallService.KEY_LOCAL_ORDER_IDS, "[\"o1\"]");
        prefs.commitImmediate();
        MallTestSupport.login("order-user", null);
        MallTestSupport.waitFor(() -> "[]".equals(prefs.getString(MallService.KEY_LOCAL_ORDER_IDS, "")));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        String answered = "quActivity/common?funid=" + (values.length > 0 ? 50132 : 50131);
        MallTestSupport.waitFor(() -> server.getRequestLog().contains(answered));
        MallTestSupport.settle();
        // past the splash, which holds the page's dialogs back until it ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        List<Dialog> shown = redpacketDialogsShowing();
        main.pause().stop().destroy();
        return shown;
    }

    private static List<Dialog> redpacketDialogsShowing() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RedpacketDialog && dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    @Test
    public void classifyTabShowsTheHeldRedPacketsInOneDialog() throws Exception {
        List<Dialog> shown = classifyTabRedpacketDialogs(2.5, 4);
        assertEquals(1, shown.size());
        assertEquals("共6.5元", ((TextView) shown.get(0).findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void classifyTabWithNoHeldRedPacketShowsNone() throws Exception {
        assertEquals(0, classifyTabRedpacketDialogs().size());
    }

    @Test
    public void categoryTabPagesItsProducts() throws Exception {
        addProducts(server.products, 2010, "p", 30);
        addProducts(server.products, 2010, "q", 1);
        addProducts(server.products, 2011, "r", 1);
        View root = host(new CategoryFragment(), 2010, "品类");
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(root, "加载更多") != null);
        MallTestSupport.findRow(root, "加载更多").performClick();
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(root, "q0") != null);
        assertTrue(MallTestSupport.findRow(root, "加载更多") == null);
        assertTrue(MallTestSupport.findRow(root, "r0") == null);
    }

    @Test
    public void categoryTabLoadsAgainWhenItsViewIsRebuilt() throws Exception {
        addProducts(server.products, 2010, "p", 1);
        CategoryFragment category = new CategoryFragment();
        host(category, 2010, "品类");
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(category.getView(), "p0") != null);
        // the fragment stays while its view is dropped and built again, as a pager that keeps its pages does
        category.getParentFragmentManager().beginTransaction().detach(category).commitNow();
        category.getParentFragmentManager().beginTransaction().attach(category).commitNow();
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(category.getView(), "p0") != null);
    }

    @Test
    public void mallPageShowsItsModulesAndProductFlow() throws Exception {
        server.modules.put(new JSONObject().put("tabId", 1001).put("type", 0).put("showPosition", 1)
                .put("items", new JSONArray().put(new JSONObject().put("title", "模块项"))));
        addProducts(server.products, 1001, "流", 2);
        View root = host(new LegendaryCouponFragment(), 1001, "超神券");
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(root, "模块项") != null && MallTestSupport.findRow(root, "流1") != null);
    }

    @Test
    public void mineTabShowsTheUserAndRecommendationsFromTheCategoriesTheUserViewed() throws Exception {
        MallStandInServer.User user = server.login("wx:mine-user");
        user.balance = 1.5;
        addProducts(user.viewRecords, 1, "看过", 1);
        addProducts(server.products, 1, "荐", 1);
        addProducts(server.products, 2, "别类", 1);
        MallTestSupport.login("mine-user", "小明");
        View root = host(new MineFragment(), 1002, "我的");
        MallTestSupport.waitFor(() -> "小明  余额1.5元".equals(((TextView) root.findViewById(R.id.tv_title)).getText().toString()));
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(root, "荐0") != null);
        assertTrue(MallTestSupport.findRow(root, "别类0") == null);
    }

    @Test
    public void collectCenterShowsTheUsersOwnBrowseRecord() throws Exception {
        addProducts(server.login("wx:viewer").viewRecords, 1, "看过", 2);
        addProducts(server.login("wx:other-viewer").viewRecords, 1, "他看过", 1);
        MallTestSupport.login("viewer", "小明");
        View root = host(new CollectCenterFragment(), 2011, "收藏");
        MallTestSupport.waitFor(() -> {
            layout(root);
            return MallTestSupport.findRow(root, "看过1") != null;
        });
        assertTrue(MallTestSupport.findRow(root, "他看过0") == null);
    }

    @Test
    public void topicPagePopsTheUsersRedPacketsForIt() throws Exception {
        server.addRebateRedpack("wx:topic-user", String.valueOf(TBVulnerabilityTicketMainActivity.TYPE),
                new JSONObject().put("receivedValue", 3).put("endTimeMillis", System.currentTimeMillis() + 3600000));
        server.topicSorts.put(new JSONObject().put("id", "1").put("name", "综合"));
        MallTestSupport.login("topic-user", null);
        View root = Robolectric.buildActivity(TBVulnerabilityTicketMainActivity.class).setup().get().getWindow().getDecorView();
        MallTestSupport.waitFor(() -> {
            layout(root);
            return ShadowDialog.getLatestDialog() instanceof RedpacketDialog;
        });
        MallTestSupport.settle();
        assertEquals(1, redpacketDialogsShowing().size());
        assertEquals("共3元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void topicPageHasATabPerCategoryWithTheTopProductsFirst() throws Exception {
        server.addCategory(1, 0, "女装").addCategory(2, 0, "男装");
        server.topicSorts.put(new JSONObject().put("id", "1").put("name", "综合"));
        JSONArray topic = new JSONArray();
        addProducts(topic, 1, "c1-", 2);
        addProducts(topic, 1, "top", 1);
        topic.getJSONObject(2).put("top", true);
        for (int i = 0; i < topic.length(); i++) {
            server.products.put(topic.getJSONObject(i).put("topicType", TBVulnerabilityTicketMainActivity.TYPE));
        }
        TBVulnerabilityTicketMainActivity activity = Robolectric.buildActivity(TBVulnerabilityTicketMainActivity.class)
                .setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        MallTestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.swipe_refresh_layout)).getChildCount());
        View root = activity.getWindow().getDecorView();
        MallTestSupport.waitFor(() -> {
            layout(root);
            return MallTestSupport.findRow(root, "top0") != null && MallTestSupport.findRow(root, "c1-1") != null;
        });
    }
}
