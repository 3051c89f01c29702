package com.quavafen.stepaward.module.autopermission.views;

/**
 * Told the coins offered for opening the permissions, and whether they are withdrawable coins.
 */
public interface AutoPermissionView {
    void onGetAwardCoin(int coin, boolean isWithdrawGold);
}
