package com.quavafen.stepaward.module.fuli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.WebPageHeightEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.business.net.model.SignNetModel;
import com.quavafen.stepaward.module.dialog.sign.SignViewNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The welfare (sign-in) tab: the 7-day sign-in row, asked again each time the tab shows, above the tab's web page,
 * whose height follows the height the page reports.
 */
public class FuLiFragment extends BaseFragment {

    private SignViewNew signView;
    private View webContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuli, container, false);
        signView = view.findViewById(R.id.sign_view);
        webContainer = view.findViewById(R.id.fl_fuli_web);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        showTabPage(R.id.fl_fuli_web);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && signView != null) {
            requestSignData();
        }
    }

    private void requestSignData() {
        try {
            new SignNetModel(requireContext()).requestSignData(new NetworkResultHelper<SignResponseData>() {
                @Override
                public void onSuccess(SignResponseData data) {
                    if (data != null && signView != null) {
                        signView.setData(data, getTabName());
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebPageHeight(WebPageHeightEvent event) {
        ViewGroup.LayoutParams params = webContainer.getLayoutParams();
        params.height = event.getHeight();
        webContainer.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        signView = null;
        super.onDestroyView();
    }
}
