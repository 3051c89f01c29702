package com.obraren.vipgift.main.mycarts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.business.view.MsgTextView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.main.MainActivity;
import com.obraren.vipgift.main.mall.provider.MallService;
import com.obraren.vipgift.main.mycarts.bean.SaveMoneyProductInfo;
import com.obraren.vipgift.main.mycarts.event.ShoppingCartEvent;
import com.obraren.vipgift.main.mycarts.view.SaveMoneyShoppingMainTabView;
import com.obraren.vipgift.standin.MallStandInServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CartsTest {

    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private void login() throws InterruptedException {
        MallTestSupport.login("cart-user", null);
    }

    private static JSONObject product(long id, int categoryId, String title) throws org.json.JSONException {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("sourceId", "s" + id);
        p.put("title", title);
        p.put("couponFinalPrice", 8.8);
        p.put("categoryId", categoryId);
        p.put("couponEndTimeMillis", System.currentTimeMillis() + 3600000);
        return p;
    }

    /** The cart user's cart on the stand-in: two products with expiring coupons, nothing expired. */
    private void serveCarts() throws org.json.JSONException {
        server.login("wx:cart-user").cart.put(product(1, 5, "牙刷")).put(product(2, 6, "毛巾"));
    }

    private static Fragment host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void saveMoneyCartListsProductsAndCountsUnseenExpiringCoupons() throws Exception {
        serveCarts();
        login();
        Fragment carts = host(new ShoppingCartFragment());
        View root = carts.getView();
        MsgTextView badge = root.findViewById(R.id.msg_coming_expired);
        MallTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE
                && MallTestSupport.findRow(root, "牙刷") != null);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_all_under).getVisibility());

        root.findViewById(R.id.layout_coming_expired).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.v_coming_expired_under).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void emptyCartTabShowsItsAdsAndTheRecommendedTopicsProducts() throws Exception {
        server.login("wx:cart-user");
        login();
        server.tabs.put(new JSONObject().put("id", 2012).put("tabType", 1).put("tabName", "购物车"));
        server.pageTopics.put(2012, 77);
        server.pageAds.put(new JSONObject().put("tabId", 2012).put("title", "购物车的广告"));
        server.products.put(product(1, 5, "推荐的牙刷").put("topicType", 77)).put(product(2, 5, "别的毛巾"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(root, "推荐的牙刷") != null
                && MallTestSupport.findRow(root, "购物车的广告") != null);
        assertNull(MallTestSupport.findRow(root, "别的毛巾"));
    }

    @Test
    public void unreadCountAnsweredAfterTheMallClosesIsDropped() throws Exception {
        server.tabs.put(new JSONObject().put("id", 2012).put("tabType", 1).put("tabName", "购物车").put("tabDefaultSelected", true));
        serveCarts();
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MallTestSupport.launchFromStepApp("{\"type\":\"mallMain\",\"param\":{\"tabValue\":2012}}")).setup();
        MallTestSupport.waitFor(() -> {
            TextView badge = main.get().findViewById(R.id.msg_coming_expired);
            return badge != null && badge.isShown() && "2".equals(badge.getText().toString());
        });
        int answered = server.getRequestLog().size();
        // coming back to the cart asks for the unread count again; the user leaves before the stand-in answers
        synchronized (server) {
            main.pause().resume().pause().stop().destroy();
        }
        MallTestSupport.waitFor(() -> server.getRequestLog().size() > answered);
        MallTestSupport.settle();
    }

    @Test
    public void loggedOutCartOffersTheLogin() throws Exception {
        serveCarts();
        Fragment carts = host(new ShoppingCartFragment());
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(carts.getView(), "登录后查看省钱购物车") != null);
    }

    @Test
    public void taobaoCartAsksForTheAuthorizationFirst() throws Exception {
        serveCarts();
        login();
        Fragment carts = host(new ShoppingCartFragment());
        // the user looks at the cart until its expiring count shows, then opens the Taobao cart
        MallTestSupport.waitFor(() -> carts.getView().findViewById(R.id.msg_coming_expired).isShown());
        carts.getView().findViewById(R.id.tv_taobao_cart).performClick();
        assertEquals(View.VISIBLE, carts.getView().findViewById(R.id.authorize_layout).getVisibility());
    }

    @Test
    public void taobaoCartRefreshEnds() throws Exception {
        serveCarts();
        login();
        Fragment carts = host(new ShoppingCartFragment());
        MallTestSupport.waitFor(() -> carts.getView().findViewById(R.id.msg_coming_expired).isShown());
        carts.getView().findViewById(R.id.tv_taobao_cart).performClick();
        MallTestSupport.settle();
        // the refresh header is the layout's first child; it is hidden again once the refresh ends
        ViewGroup refresh = carts.getView().findViewById(R.id.refreshLayout);
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
    }

    /** The height of the cart's savings header once the mall opened from the step app shows the cart tab. */
    private int savingsHeaderHeight() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MallTestSupport.launchFromStepApp("{\"type\":\"mallMain\",\"param\":{\"tabValue\":2012}}")).setup();
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(main.get().getWindow().getDecorView(), "牙刷") != null);
        int height = main.get().findViewById(R.id.collapsing_toolbar_layout).getLayoutParams().height;
        main.pause().stop().destroy();
        return height;
    }

    @Test
    public void newUserCartShowsTheZeroBuyVariantAndAUserWithOrdersTheSavings() throws Exception {
        server.tabs.put(new JSONObject().put("id", 2012).put("tabType", 1).put("tabName", "购物车").put("tabDefaultSelected", true));
        serveCarts();
        login();
        assertEquals(0, savingsHeaderHeight());

        // an order placed on the phone is uploaded with the next login
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(app);
        prefs.putString(MallService.KEY_LOCAL_ORDER_IDS, "[\"o1\"]");
        prefs.commitImmediate();
        login();
        MallTestSupport.waitFor(() -> "[]".equals(prefs.getString(MallService.KEY_LOCAL_ORDER_IDS, "")));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, savingsHeaderHeight());
    }

    @Test
    public void similarProductsListLoadsFromItsRoute() throws Exception {
        server.products.put(product(1, 5, "牙刷")).put(product(7, 5, "相似的牙刷")).put(product(8, 6, "毛巾"));
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShoppingCardRecommendActivity.start(from, "s1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("s1", intent.getStringExtra("sourceId"));
        ShoppingCardRecommendActivity activity = Robolectric.buildActivity(ShoppingCardRecommendActivity.class, intent)
                .setup().get();
        View list = activity.findViewById(R.id.refresh_recycler_view);
        MallTestSupport.waitFor(() -> {
            ((ViewGroup) list).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return MallTestSupport.findRow(list, "相似的牙刷") != null;
        });
        assertNull(MallTestSupport.findRow(list, "毛巾"));
        assertTrue(server.getRequestLog().contains("quMall/api/shoppingCart/similar"));
    }

    @Test
    public void expiringCouponStripOpensTheComingExpiredCartPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SaveMoneyShoppingMainTabView strip = new SaveMoneyShoppingMainTabView(activity);
        activity.setContentView(strip);
        strip.setIvDownLeft(10);
        SaveMoneyProductInfo product = new SaveMoneyProductInfo();
        product.productInfoType = "1";
        product.setTitle("快过期的券");
        product.setCouponEndTimeMillis(System.currentTimeMillis() + 3600000);
        strip.setProductInfo(product);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("快过期的券", ((TextView) strip.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, strip.findViewById(R.id.tv_voucher_countdown).getVisibility());

        strip.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2012, main.getIntExtra("tabValue", 0));
        assertEquals(1, EventBus.getDefault().getStickyEvent(ShoppingCartEvent.class).index);
    }
}
