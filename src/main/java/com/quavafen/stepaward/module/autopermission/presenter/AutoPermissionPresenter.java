package com.quavafen.stepaward.module.autopermission.presenter;

import android.app.Activity;
import android.content.Context;

import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.BaseNetModel;
import com.quavafen.stepaward.module.autopermission.views.AutoPermissionView;

/**
 * Asks the server for the coins offered for opening the permissions, and collects them.
 */
public class AutoPermissionPresenter {

    private final AutoPermissionView view;
    private final BaseNetModel netModel;

    public AutoPermissionPresenter(Context context, AutoPermissionView view) {
        this.view = view;
        netModel = new BaseNetModel(context) {
        };
    }

    public void getAwardCoin(Activity activity) {
        netModel.addRequestSimple("tool-step-service/api/autoPermission/coin", BaseNetModel.METHOD_GET, null,
                new NetworkResultHelper<AwardCoin>() {
                    @Override
                    public void onSuccess(AwardCoin data) {
                        if (data != null) {
                            view.onGetAwardCoin(data.getCoin(), data.isWithdrawGold());
                        }
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                    }
                });
    }

    public void awardCoin(Activity activity) {
        netModel.addRequestSimple("tool-step-service/api/autoPermission/award", BaseNetModel.METHOD_POST, null,
                new NetworkResultHelper<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                    }
                });
    }

    /**
     * The coins offered and whether they are withdrawable.
     */
    public static class AwardCoin {
        private int coin;
        private boolean withdrawGold;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public boolean isWithdrawGold() {
            return withdrawGold;
        }

        public void setWithdrawGold(boolean withdrawGold) {
            this.withdrawGold = withdrawGold;
        }
    }
}
