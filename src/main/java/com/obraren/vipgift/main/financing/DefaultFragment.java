package com.obraren.vipgift.main.financing;

import android.view.View;
import android.widget.ScrollView;

import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.legendary.LegendaryCouponFragment;

/**
 * The home tab (2000, tab type 2): a mall page whose Back first brings the page back to its top.
 */
public class DefaultFragment extends LegendaryCouponFragment {

    @Override
    public boolean onBackPressed() {
        View view = getView();
        if (view == null) {
            return false;
        }
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.layout_list).getParent();
        if (scrollView.getScrollY() > 0) {
            scrollView.scrollTo(0, 0);
            return true;
        }
        return false;
    }
}
