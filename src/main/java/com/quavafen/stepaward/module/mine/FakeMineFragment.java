package com.quavafen.stepaward.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.account.AccountHelper;
import com.quavafen.stepaward.business.consts.H5PageUrls;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.NetUtils;
import com.quavafen.stepaward.business.test.TestConfig;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The plain mine tab (tab id 20): the account's state, logout and the app's rule pages.
 */
public class FakeMineFragment extends BaseFragment {

    TextView tvCoin;
    ImageView imBg;
    TextView tvNickName;
    ImageView ivAvatar;
    TextView tvMineTitle;
    TextView tvLogout;
    RelativeLayout mActivitySettingDebugInfo;
    RelativeLayout viLogoutZX;
    LinearLayout beanLayout;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fake_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        mActivitySettingDebugInfo.setVisibility(TestConfig.isDebug() ? View.VISIBLE : View.GONE);
        tvMineTitle.setText(getTabName());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAccountView();
    }

    private void updateAccountView() {
        boolean login = AccountHelper.isLogin(getContext());
        tvNickName.setText(login ? "已登录" : "点击登录");
        tvLogout.setVisibility(login ? View.VISIBLE : View.GONE);
        viLogoutZX.setVisibility(login ? View.VISIBLE : View.GONE);
        beanLayout.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.textView6 || id == R.id.imageView4) {
            if (!AccountHelper.isLogin(getContext())) {
                ToastUtils.showSingleToast(getContext(), "请先登陆");
            }
        } else if (id == R.id.tv_logout || id == R.id.relativeLayout5) {
            AccountHelper.setToken(getContext(), "");
            EventBus.getDefault().post(new LoginEvent(LoginEvent.WHAT_LOGOUT, null));
            updateAccountView();
        } else if (id == R.id.activity_setting_debug_info) {
            ToastUtils.showSingleToast(getContext(), NetUtils.getHost(TestConfig.isDebug()));
        } else if (id == R.id.relativeLayout) {
            openPage(H5PageUrls.USER_PROTOCOL);
        } else if (id == R.id.relativeLayout2) {
            openPage(H5PageUrls.PRIVACY_PROTOCOL);
        } else if (id == R.id.relativeLayout3 || id == R.id.relativeLayout4) {
            openPage(H5PageUrls.WITHDRAW_RULE);
        }
    }

    private void openPage(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NetUtils.getWebUrl(path)));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
