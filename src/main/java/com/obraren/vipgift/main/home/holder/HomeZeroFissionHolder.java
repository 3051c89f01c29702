/*
 * Shows one banner image sized from the screen width and decides where a tap on it leads. The
 * constructor fixes the row height from a 345:90 aspect and creates the network model used later.
 * bindData takes the first item, loads its image, reports a show and replaces the click listener.
 * A logged-in tap asks the server for status in checkJumpUrl, which picks a target URL, stores it
 * as the item's action and passes the item to HomeUtils.handleClick; a logged-out tap clears the
 * action, passes the item on and starts auto-login.
 */
package com.obraren.vipgift.main.home.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.base.utils.ScreenUtils2;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.business.view.DelayClickListener;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.network.ActivityNetwork;

import java.util.List;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 0元裂变ViewHolder
 */
public class HomeZeroFissionHolder extends RecyclerView.ViewHolder {

    /**
     * 图片
     */
    GifImageView mImageView;

    /**
     * 宽度
     */
    private int mWidth;
    /**
     * 高度
     */
    private int mHeight;
    private HomeItemBean mBean;
    private ActivityNetwork mModel;

    public HomeZeroFissionHolder(View itemView) {
        super(itemView);
        mImageView = (GifImageView) itemView;
        // Width is 345/375 of the screen and height keeps 345:90; a 1080-pixel screen gives 993.6,
        // truncated to 993, and a height of 90*993/345 = 259.
        mWidth = (int) (ScreenUtils2.getScreenWidth() * 345 * 1.0 / 375);
        mHeight = 90 * mWidth / 345;
        // Assumes the item view's params are RecyclerView.LayoutParams; when none are set yet,
        // MATCH_PARENT width is used and only the height is forced.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = mHeight;
        itemView.setLayoutParams(params);
        mModel = new ActivityNetwork(itemView.getContext());
    }

    /**
     * itemBeans must not be empty, since get(0) throws otherwise; entries after the first are
     * ignored.
     */
    public void bindData(List<HomeItemBean> itemBeans) {
        mBean = itemBeans.get(0);
        HomeUtils.updateImg(mImageView.getContext(), mImageView, mBean.getImg(), mWidth, mHeight, false);
        HomeUtils.uploadShowStatistics(itemView.getContext(), itemBeans.get(0));
        mImageView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View view) {
                // The account service is looked up by router path on every tap.
                AccountService accountProvider = (AccountService) ARouter.getInstance().build("/mall_account/provider/AccountServiceImp").navigation();
                if (accountProvider.isLogined(view.getContext().getApplicationContext())) {
                    checkJumpUrl();
                } else {
                    // The action is emptied before handleClick, so a logged-out tap never carries
                    // a URL an earlier logged-in tap stored on the same bean.
                    mBean.setAction("");
                    HomeUtils.handleClick(mImageView.getContext(), mBean);
                    RouterManager.getInstance().getAccountProvider().authorizeAutoLogin(ActivityTracker.getInstance().getCurrentPageTitle(), mImageView.getContext(), null);
                }
            }
        });
    }

    private void checkJumpUrl() {
        final HomeItemBean bean = mBean;
        try {
            mModel.getZeroFissionStatus(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (mImageView == null) {
                        return;
                    }
                    int fissionCount = response.optInt("fissionCount");
                    int buyAvailableCount = response.optInt("buyAvailableCount");
                    int buyAvailablePid = response.optInt("buyAvailablePid");
                    String url = "";
                    // optInt returns 0 for a missing key, so a response without fissionCount takes
                    // the first branch; fissionCount 3 with buyAvailableCount 1 and
                    // buyAvailablePid 42 opens the detail page for 42, while buyAvailableCount 2
                    // opens home page 1.
                    if (fissionCount <= 0) {
                        url = UrlConsts.getZeroFissionHome(0);
                    } else {
                        if (buyAvailableCount == 1 && buyAvailablePid > 0) {
                            //去购买页
                            url = UrlConsts.getZeroFissionDetail(String.valueOf(buyAvailablePid));
                        } else {
                            url = UrlConsts.getZeroFissionHome(1);
                        }
                    }
                    // The bean is taken when the tap is handled, so it belongs to the tapped item.
                    bean.setAction(url);
                    HomeUtils.handleClick(mImageView.getContext(), bean);
                }
            }, new Response.ErrorListener() {
                // On a failed request the tap has no visible effect and no click is reported.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        } catch (Exception e) {
            // Exceptions raised while issuing the request are only printed; the tap then does
            // nothing.
            e.printStackTrace();
        }
    }
}
