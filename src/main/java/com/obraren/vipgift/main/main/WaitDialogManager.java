/*
 * Holds back pop-up dialogs while another dialog is showing or the main screen is hidden, then
 * replays them one at a time. Each payload waits in a map under a fixed integer slot, and a new
 * request for a slot replaces the older one. Each show method either displays at once and sets
 * visible, or stores its payload in its slot. checkWaitDialog takes one entry per call in a fixed
 * priority order: welfare, red packet, surprise red packet, order red packet, search, collect
 * tips, zero, cover layer. setVisible(false) with an empty queue posts DialogStateEvent to say
 * nothing is left to show.
 */
package com.obraren.vipgift.main.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.event.BaseEvent;
import com.obraren.vipgift.main.collectCenter.CollectTipsDialog;
import com.obraren.vipgift.main.home.event.HomeMessageEvent;
import com.obraren.vipgift.main.main.view.WelfareDialog;
import com.obraren.vipgift.main.mall.manager.RedpacketManager;
import com.obraren.vipgift.main.red.RedpacketDialog;
import com.obraren.vipgift.main.red.SurpriseRedDailyDialog;
import com.obraren.vipgift.main.search.data.SearchRecommendBean;
import com.obraren.vipgift.main.search.view.SearchRecommendDialog;
import com.obraren.vipgift.main.zero.dialog.ZeroDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 用来管理对话框弹窗等待
 */
public class WaitDialogManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WaitDialogManager instance;

    /**
     * Slot keys for waitDialogs; their numeric order does not set priority, the if-chain in
     * checkWaitDialog does.
     */
    private final int KEY_RED_PACKET = 0;
    private final int KEY_COLLECT_TIPS = 1;
    private final int KEY_ORDER_REDPACKET = 2;
    private final int KEY_ZERO_DIALOG = 3;
    private final int KEY_SEARCH = 4;
    private final int KEY_COVER_LAYER = 5;
    private final int KEY_WELFARE = 6;
    private final int KEY_SURPRISE_RED = 7;

    /**
     * True while a dialog shown through this manager counts as on screen; while it is true, new
     * requests are queued instead of shown.
     */
    private boolean visible;
    private boolean searching = false;
    /**
     * Starts true, so requests made before any setMainActivityVisible call can show at once.
     */
    private boolean mainActivityVisible = true;
    /**
     * Values are each slot's payload: an Integer type, a red packet list, an order id, a bean, or
     * null for the cover layer.
     */
    private HashMap<Integer, Object> waitDialogs = new HashMap<>();

    /**
     * A separately constructed instance keeps its own flags and queue, apart from getInstance's.
     */
    public WaitDialogManager() {
        visible = false;
    }

    public static WaitDialogManager getInstance() {
        if (instance == null) {
            synchronized (WaitDialogManager.class) {
                if (instance == null) {
                    instance = new WaitDialogManager();
                }
            }
        }
        return instance;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The field is created non-null and never reassigned, so this reduces to an isEmpty check.
     */
    public boolean isWaitMapIsNull(){
        if(waitDialogs == null){
            return true;
        }
        if(waitDialogs.isEmpty()){
            return true;
        }

        return false;
    }
    /**
     * Setting false does not show the next queued dialog by itself; a caller must still call
     * checkWaitDialog. The event fires only when nothing is left waiting.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if(!this.visible && isWaitMapIsNull()){
            EventBus.getDefault().post(new DialogStateEvent());
        }
    }

    /**
     * Drops every queued request without posting DialogStateEvent and leaves searching and
     * mainActivityVisible as they were.
     */
    public void reset() {
        visible = false;

        if (waitDialogs != null) {
            waitDialogs.clear();
        }
    }

    /**
     * Each entry is removed before its dialog is built, so it is never replayed twice. The
     * searching flag is not checked here.
     */
    public void checkWaitDialog(Context context) {
        if (!visible && waitDialogs != null && !waitDialogs.isEmpty() && mainActivityVisible) {
            if (waitDialogs.containsKey(KEY_WELFARE)) {
                // Unboxes the Integer stored by showWelfareDialog.
                final int type = (int) waitDialogs.remove(KEY_WELFARE);
                new WelfareDialog(context).show(type);
                setVisible(true);
            } else if (waitDialogs.containsKey(KEY_RED_PACKET)) {
                // Only the two red packet dialogs clear visible through a dismiss listener;
                // nothing in this class clears it for the other dialogs shown here.
                List<RebateRedpacksBean> redpackets = (List<RebateRedpacksBean>) waitDialogs.remove(KEY_RED_PACKET);
                final RedpacketDialog redDialog = new RedpacketDialog(context, redpackets, 1000);
                redDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setVisible(false);
                    }
                });
                redDialog.show();
                setVisible(true);
            } else if (waitDialogs.containsKey(KEY_SURPRISE_RED)) {
                // The list queued for type 1 is expected to hold at least one element, since only
                // the first is used.
                List<?> redpackets = (List<?>) waitDialogs.remove(KEY_SURPRISE_RED);
                SurpriseRedDailyDialog surpriseRedDailyDialog = new SurpriseRedDailyDialog(context,
                        (RebateRedpacksBean) redpackets.get(0), 1000);
                surpriseRedDailyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setVisible(false);
                    }
                });
                surpriseRedDailyDialog.show();
                setVisible(true);
            } else if (waitDialogs.containsKey(KEY_ORDER_REDPACKET)) {
                String orderId = (String) waitDialogs.remove(KEY_ORDER_REDPACKET);
                // Hands off to RedpacketManager without touching visible, so a later
                // checkWaitDialog call can show the next entry at once.
                RedpacketManager.getInstance().openRedpacketAuto(orderId);
            } else if (waitDialogs.containsKey(KEY_SEARCH)) {
                SearchRecommendBean recommendBean = (SearchRecommendBean) waitDialogs.remove(KEY_SEARCH);
                SearchRecommendDialog dialog = new SearchRecommendDialog(context);
                dialog.setData(recommendBean.getSearchContent(), recommendBean.getProductInfo());
                dialog.show();
                setVisible(true);
            } else if (waitDialogs.containsKey(KEY_COLLECT_TIPS)) {
                // Returns before removing the entry, so collect tips stays queued and also holds
                // back the zero and cover layer slots until a call with a live activity.
                if(context instanceof Activity){
                    if(((Activity) context).isDestroyed()){
                        return;
                    }
                }
                ProductInfo productInfo = (ProductInfo) waitDialogs.remove(KEY_COLLECT_TIPS);
                CollectTipsDialog collectDialog = new CollectTipsDialog(context);
                collectDialog.setData(productInfo);
                collectDialog.show();
                setVisible(true);
            } else if (waitDialogs.containsKey(KEY_ZERO_DIALOG)) {
                waitDialogs.remove(KEY_ZERO_DIALOG);
                ZeroDialog dialog = new ZeroDialog(context);
                dialog.show();
                setVisible(true);
            } else if (waitDialogs.containsKey(KEY_COVER_LAYER)) {
                waitDialogs.remove(KEY_COVER_LAYER);
                EventBus.getDefault().post(new HomeMessageEvent(20));
            }
        }
    }

    public void showOrderSuccessDialog(Context context, String orderId) {
        if (!visible && mainActivityVisible) {
            RedpacketManager.getInstance().openRedpacketAuto(orderId);
        } else {
            // Queued while a dialog is up or the main screen is hidden; a newer order id
            // overwrites an older one still waiting.
            waitDialogs.put(KEY_ORDER_REDPACKET, orderId);
        }
    }

    /**
     * 显示红包弹框，类型为1时显示惊喜红包弹框
     */
    public void showRedpacketDialog(Context context, List<RebateRedpacksBean> redpackets, int redPackageType) {
        // Type 1 shows only the first list element in the surprise dialog; any other type shows
        // the whole list.
        if (!visible && mainActivityVisible) {
            Dialog redDialog;
            if (redPackageType == 1) {
                redDialog = new SurpriseRedDailyDialog(context, redpackets.get(0), 1000);
            } else {
                redDialog = new RedpacketDialog(context, redpackets, 1000);
            }
            redDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    setVisible(false);
                }
            });
            redDialog.show();
            setVisible(true);
        } else {
            waitDialogs.put(redPackageType == 1 ? KEY_SURPRISE_RED : KEY_RED_PACKET, redpackets);
        }
    }

    public void showSearchRecommendDialog(Context context, SearchRecommendBean recommendBean) {
        // Unlike the red packet path, this checks only visible, so it can show while the main
        // screen is hidden.
        if (visible) {
            waitDialogs.put(KEY_SEARCH, recommendBean);
        } else {
            SearchRecommendDialog dialog = new SearchRecommendDialog(context);
            dialog.setData(recommendBean.getSearchContent(), recommendBean.getProductInfo());
            dialog.show();
            setVisible(true);
        }
    }



    /**
     * Returns true to tell the caller it may show the cover layer now; it does not set visible.
     * Otherwise a null marker is queued for later replay.
     */
    public boolean showCoverLayerDialog() {
        if (searching || visible) {
            waitDialogs.put(KEY_COVER_LAYER, null);
            return false;
        }
        if (!mainActivityVisible) {
            waitDialogs.put(KEY_COVER_LAYER, null);
            return false;
        }
        return true;
    }

    /**
     * Ending a search is a trigger to replay one waiting entry.
     */
    public void setIsSearching(Context context, boolean searching) {
        this.searching = searching;
        if(!searching){
            checkWaitDialog(context);
        }
    }

    /**
     * 展示福利页
     */
    public void showWelfareDialog(Context context, int type) {
        if (visible) {
            waitDialogs.put(KEY_WELFARE, type);
        } else {
            new WelfareDialog(context).show(type);
            setVisible(true);
        }
    }

    /**
     * 主焦点界面是否显示
     */
    public void setMainActivityVisible(boolean mainActivityVisible) {
        // Setting this to true does not replay the queue; a separate checkWaitDialog call is
        // needed.
        this.mainActivityVisible = mainActivityVisible;
    }

    /**
     * Posted by setVisible when the flag goes false and no dialog is waiting.
     */
    public static class DialogStateEvent extends BaseEvent{

    }
}
