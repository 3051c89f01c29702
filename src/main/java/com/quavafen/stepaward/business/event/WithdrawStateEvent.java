package com.quavafen.stepaward.business.event;

import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * The state of the guided withdrawal: 1 the withdraw button is shown (with the config), 2 it is not.
 */
public class WithdrawStateEvent {

    private final int state;
    private final WithdrawConfig withdrawConfig;

    public WithdrawStateEvent(int state) {
        this(state, null);
    }

    public WithdrawStateEvent(int state, WithdrawConfig withdrawConfig) {
        this.state = state;
        this.withdrawConfig = withdrawConfig;
    }

    public int getState() {
        return state;
    }

    public WithdrawConfig getWithdrawConfig() {
        return withdrawConfig;
    }
}
