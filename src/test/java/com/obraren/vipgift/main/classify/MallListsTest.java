package com.obraren.vipgift.main.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.category.CategoryFragment;
import com.obraren.vipgift.main.collectCenter.CollectCenterFragment;
import com.obraren.vipgift.main.legendary.LegendaryCouponFragment;
import com.obraren.vipgift.main.mine.MineFragment;
import com.obraren.vipgift.main.tbvulnerability.TBVulnerabilityTicketMainActivity;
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

    private static JSONArray products(String prefix, int count) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < count; i++) {
            list.put(new JSONObject().put("title", prefix + i).put("sourceId", prefix + i).put("couponFinalPrice", 9.9));
        }
        return list;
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

    private static TextView findRow(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findRow(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void classifyTabShowsItsCategoryTreeAndSearchHint() throws Exception {
        server.handle("quMall/api/allCategory", (body, user) -> new JSONObject().put("categoryNewList", new JSONArray()
                .put(new JSONObject().put("id", 1).put("name", "女装")
                        .put("leafCategories", new JSONArray().put(new JSONObject().put("id", 11).put("name", "裙子"))))));
        server.handle("quSearch/common?funid=60001", (body, user) -> new JSONObject().put("keywords", "[\"连衣裙\"]"));
        View root = host(new ClassifyFragment(), 3000, "分类");
        MallTestSupport.waitFor(() -> findRow(root, "  裙子") != null);
        assertTrue(findRow(root, "女装") != null);
        MallTestSupport.waitFor(() -> "连衣裙".equals(((TextView) root.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void categoryTabPagesItsProducts() throws Exception {
        server.handle("quMall/api/categoryInfoList", (body, user) -> new JSONObject()
                .put("productList", body.optInt("pageNum") == 1 ? products("p", 30) : products("q", 1)));
        View root = host(new CategoryFragment(), 2010, "品类");
        MallTestSupport.waitFor(() -> findRow(root, "加载更多") != null);
        findRow(root, "加载更多").performClick();
        MallTestSupport.waitFor(() -> findRow(root, "q0") != null);
        assertTrue(findRow(root, "加载更多") == null);
    }

    @Test
    public void mallPageShowsItsModulesAndProductFlow() throws Exception {
        server.handle("quMall/api/mainPage", (body, user) -> new JSONObject().put("showPositionModuleDtoList",
                new JSONArray().put(new JSONObject().put("type", 0).put("showPosition", 1)
                        .put("items", new JSONArray().put(new JSONObject().put("title", "模块项"))))));
        server.handle("quMall/api/classifyFlow", (body, user) -> new JSONObject().put("productList", products("流", 2)));
        View root = host(new LegendaryCouponFragment(), 1001, "超神券");
        MallTestSupport.waitFor(() -> findRow(root, "模块项") != null && findRow(root, "流1") != null);
    }

    @Test
    public void mineTabShowsTheUserAndRecommendations() throws Exception {
        server.handle("quMall/api/mine/userInfo", (body, user) -> new JSONObject().put("nickName", "小明").put("balance", 1.5));
        server.handle("quMall/api/mine/flow", (body, user) -> new JSONObject().put("mallProductInfoList", products("荐", 1)));
        View root = host(new MineFragment(), 1002, "我的");
        MallTestSupport.waitFor(() -> "小明  余额1.5元".equals(((TextView) root.findViewById(R.id.tv_title)).getText().toString()));
        MallTestSupport.waitFor(() -> findRow(root, "荐0") != null);
    }

    @Test
    public void collectCenterShowsTheBrowseRecord() throws Exception {
        server.handle("quMall/api/viewRecordList", (body, user) -> new JSONObject().put("productList", products("看过", 2)));
        View root = host(new CollectCenterFragment(), 2011, "收藏");
        MallTestSupport.waitFor(() -> {
            layout(root);
            return findRow(root, "看过1") != null;
        });
    }

    @Test
    public void topicPageHasATabPerCategoryWithTheTopProductsFirst() throws Exception {
        server.handle("quMall/api/topicTop", (body, user) -> new JSONObject()
                .put("showPositionCategoryDtoList", new JSONArray().put(new JSONObject().put("categories", new JSONArray()
                        .put(new JSONObject().put("categoryName", "全部").put("categoryId", "0"))
                        .put(new JSONObject().put("categoryName", "女装").put("categoryId", "1")))))
                .put("sortEnums", new JSONArray().put(new JSONObject().put("id", "1").put("name", "综合"))));
        server.handle("quMall/api/topicProducts", (body, user) -> new JSONObject()
                .put("productList", products("c" + body.optString("categoryId") + "-", 2))
                .put("topProductList", products("top", 1)));
        TBVulnerabilityTicketMainActivity activity = Robolectric.buildActivity(TBVulnerabilityTicketMainActivity.class)
                .setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        MallTestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.swipe_refresh_layout)).getChildCount());
        View root = activity.getWindow().getDecorView();
        MallTestSupport.waitFor(() -> {
            layout(root);
            return findRow(root, "top0") != null && findRow(root, "c0-1") != null;
        });
    }
}
