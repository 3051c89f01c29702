package com.obraren.vipgift.main.home.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.bean.HomeModuleBean;
import com.obraren.vipgift.main.mine.adapter.MineAdAdapter;
import com.obraren.vipgift.main.tbvulnerability.TBVulnerabilityTicketMainActivity;
import com.obraren.vipgift.main.viewRecord.holder.ViewRecordProductHolder;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class HomeHoldersTest {

    /** A route the mall knows, so a tap visibly opens its page. */
    private static final String ACTION = "/mall_main/TBVulnerabilityTicketMainActivity?from=home";

    private MallStandInServer server;
    private Application app;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private View inflate(int layout) {
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void assertOpened(Class<?> page) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
    }

    private static ProductInfo product(String title, double couponFinalPrice) {
        ProductInfo info = new ProductInfo();
        info.setTitle(title);
        info.setSourceId(title);
        info.setAction(ACTION);
        info.setFinalPrice(couponFinalPrice + 10);
        info.setCouponFinalPrice(couponFinalPrice);
        info.setValid(true);
        info.setHasCoupon(true);
        return info;
    }

    @Test
    public void commonProductShowsPricesSalesAndRebate() {
        View item = inflate(R.layout.main_holder_common_product);
        CommonProductHolder holder = new CommonProductHolder(item);
        ClassifyInfosBean bean = new ClassifyInfosBean();
        bean.setTitle("毛巾");
        bean.setValid(true);
        bean.setHasCoupon(true);
        bean.setCouponPrice("10");
        bean.setFinalPrice(19.9);
        bean.setCouponFinalPrice(9.9);
        bean.setMallRebateMoney(2);
        bean.setSellAmounts("12345");
        holder.renderProductView(bean);
        assertEquals("¥9.9", text(item, R.id.tv_price));
        assertEquals("¥19.9", text(item, R.id.tv_price_origin));
        assertEquals("1.2万人已买", text(item, R.id.tv_num_sale));
        assertEquals("返2元", text(item, R.id.tv_rebate_money));
        assertEquals("10元券", text(item, R.id.layout_coupon));
        assertEquals(View.GONE, item.findViewById(R.id.v_flag_shop_source).getVisibility());
    }

    @Test
    public void bugPriceModuleShowsUpToFourProductsAndOpensTheTappedOne() {
        View item = inflate(R.layout.main_holder_taobao_bug_price);
        HomeTaoBaoBugPriceProductHolder holder = new HomeTaoBaoBugPriceProductHolder(item);
        HomeModuleBean module = new HomeModuleBean();
        ProductInfo noCoupon = product("b", 5);
        noCoupon.setHasCoupon(false);
        module.setProductInfoList(Arrays.asList(product("a", 9.5), noCoupon));
        holder.bindData(module);
        assertEquals("9.5", text(item, R.id.tv_price_1));
        assertEquals("¥10", text(item, R.id.tv_coupon_price_1));
        assertEquals(View.INVISIBLE, item.findViewById(R.id.coupon_layout_2).getVisibility());
        item.findViewById(R.id.item_layout_1).performClick();
        assertOpened(TBVulnerabilityTicketMainActivity.class);
    }

    @Test
    public void bugPriceHolderReboundToFewerProductsOpensNoEarlierProduct() {
        View item = inflate(R.layout.main_holder_taobao_bug_price);
        HomeTaoBaoBugPriceProductHolder holder = new HomeTaoBaoBugPriceProductHolder(item);
        HomeModuleBean first = new HomeModuleBean();
        first.setProductInfoList(Arrays.asList(product("a", 9.5), product("b", 5)));
        holder.bindData(first);
        HomeModuleBean second = new HomeModuleBean();
        second.setProductInfoList(Collections.singletonList(product("c", 3)));
        holder.bindData(second);
        item.findViewById(R.id.item_layout_2).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void zeroFissionOpensItsHomeWithoutFissionAndThePurchaseAFissionBuys() throws Exception {
        String inviteCode = server.login("wx:zero-user").inviteCode;
        server.fissionProducts.put(new JSONObject().put("pid", 77).put("fissionCount", 1));
        MallTestSupport.login("zero-user", null);
        GifImageView view = new GifImageView(activity);
        HomeZeroFissionHolder holder = new HomeZeroFissionHolder(view);
        holder.bindData(Collections.singletonList(new HomeItemBean()));
        view.performClick();
        Intent[] next = new Intent[1];
        MallTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(next[0].getStringExtra("key_url").endsWith("zeroFission.html?hasFission=0"));

        // a friend enters the user's invite code: the fission buys the purchase
        server.login("wx:zero-friend").invitedBy = inviteCode;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        MallTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(next[0].getStringExtra("key_url").endsWith("zeroFissionDetail.html?pid=77"));
    }

    @Test
    public void redpacketActivityShowsTheRunningRound() throws Exception {
        server.redpacketRounds.put(16, new JSONObject().put("startTime", "2020-12-16 10:00:00").put("totalMoney", 1234567));
        View item = inflate(R.layout.main_holder_activity_redpacket);
        HomeActivityRedpacketHolder holder = new HomeActivityRedpacketHolder(item);
        HomeModuleBean module = new HomeModuleBean();
        HomeItemBean itemBean = new HomeItemBean();
        itemBean.setRelationId(16);
        itemBean.setAction(ACTION);
        module.setItems(Collections.singletonList(itemBean));
        holder.setData(module);
        MallTestSupport.waitFor(() -> text(item, R.id.tv_price).length() > 0);
        assertEquals("¥1,234,567", text(item, R.id.tv_price));
        assertEquals("正在疯抢红包", text(item, R.id.tv_title));
        assertEquals("10:00场已开始", text(item, R.id.tv_time));
        item.performClick();
        assertOpened(TBVulnerabilityTicketMainActivity.class);
    }

    @Test
    public void viewRecordShowsItsDateAndOpensTheProduct() {
        View item = inflate(R.layout.main_holder_view_record_product);
        ViewRecordProductHolder holder = new ViewRecordProductHolder(item);
        ProductInfo info = product("记录", 3);
        info.setDateStr("2026-12-16");
        holder.bindData(info, true);
        assertEquals("2026·12·16", text(item, R.id.view_record_date_text));
        assertEquals("记录", text(item, R.id.tv_title));
        holder.bindData(info, false);
        assertEquals(View.GONE, item.findViewById(R.id.view_record_date_layout).getVisibility());
        item.performClick();
        assertOpened(TBVulnerabilityTicketMainActivity.class);
    }

    @Test
    public void mineAdsShowTheirItemsAndOpenThem() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        MineAdAdapter adapter = new MineAdAdapter();
        list.setAdapter(adapter);
        HomeItemBean ad = new HomeItemBean();
        ad.setTitle("签到");
        ad.setDescription("领金币");
        ad.setAction(ACTION);
        adapter.setData(Collections.singletonList(ad));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        assertEquals("领金币", text(row, R.id.tv_desc));
        row.performClick();
        assertOpened(TBVulnerabilityTicketMainActivity.class);
    }
}
