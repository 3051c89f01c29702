package com.obraren.vipgift.main.mycarts.iview;

import java.util.Set;

/**
 * Shows how many coupons about to expire the user has not seen yet.
 */
public interface SaveMoneyCartView {

    void showUnreadCount(Set<String> ids, int newCount);
}
