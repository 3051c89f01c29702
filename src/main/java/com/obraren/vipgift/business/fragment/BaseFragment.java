package com.obraren.vipgift.business.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Base of the mall's tab pages: hears tab selection, new intents of its activity and Back.
 */
public class BaseFragment extends Fragment {

    protected boolean hasSelect;

    public void onNewIntent(Intent intent) {
    }

    public void onSelected() {
        hasSelect = true;
    }

    public void onUnSelected() {
        hasSelect = false;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    /**
     * @return true when the page consumed Back
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * @return whether Back may leave the app from this page
     */
    public boolean isCanFinish() {
        return true;
    }
}
