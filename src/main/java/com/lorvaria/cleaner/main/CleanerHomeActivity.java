package com.lorvaria.cleaner.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.dialog.PrivacyAgreementDialog;
import com.lorvaria.cleaner.gamesboost.GamesBoostActivity;
import com.lorvaria.cleaner.main.adapters.HomeHotToolAdapter;
import com.lorvaria.cleaner.main.model.PermissionViewModel;
import com.lorvaria.cleaner.main.view.AppCenterView;
import com.lorvaria.cleaner.main.view.AppManagerView;
import com.lorvaria.cleaner.setting.activity.SettingActivity;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.veltatro.guide.PaperOnboardingActivity;

import java.util.Arrays;

/**
 * The cleaner's home: starts the cleaner's service; shows the permission card, the boost and app-manager
 * circles and the hot tools (the cleaner's tools, games boost, power saving, the app locker and the settings).
 * Until the user agrees to the privacy terms it shows PrivacyAgreementDialog; refusing closes it.
 */
public class CleanerHomeActivity extends BaseActivity {

    private PermissionViewModel mPermissionCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_home);
        // The cleaner's service caches apps and APKs and arms the reminders and the screen-off boost.
        startService(new Intent(this, CleanerMainService.class));

        ViewGroup cardContainer = findViewById(R.id.home_card_container);
        mPermissionCard = new PermissionViewModel(getLayoutInflater(), cardContainer, this);
        cardContainer.addView(mPermissionCard.getView());

        final AppCenterView boostView = findViewById(R.id.home_boost);
        boostView.addAninationEndCallback(new AppCenterView.AnimationEndCallback() {
            @Override
            public void drawFullScrenRound() {
                NavigationUtils.gotoBoost(CleanerHomeActivity.this);
            }
        });
        boostView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boostView.setViewState();
            }
        });
        final AppManagerView appManagerView = findViewById(R.id.home_app_manager);
        appManagerView.addAninationEndCallback(new AppManagerView.AnimationEndCallback() {
            @Override
            public void drawFullScrenRound() {
                NavigationUtils.gotoAppManager(CleanerHomeActivity.this);
            }
        });
        appManagerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appManagerView.setViewState();
            }
        });

        RecyclerView toolList = findViewById(R.id.home_hot_tools);
        toolList.setLayoutManager(new GridLayoutManager(this, 3));
        HomeHotToolAdapter adapter = new HomeHotToolAdapter();
        adapter.setData(Arrays.asList(getResources().getStringArray(R.array.cleaner_home_tools)),
                Arrays.asList(R.drawable.cleaner_home_junk_clean, R.drawable.cleaner_home_cpu,
                        R.drawable.cleaner_home_photo, R.drawable.cleaner_home_wechat, R.drawable.cleaner_home_games,
                        R.drawable.cleaner_home_power, R.drawable.cleaner_home_lock, R.drawable.cleaner_home_setting));
        adapter.setOnItemClickListener(new HomeHotToolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openTool(position);
            }
        });
        toolList.setAdapter(adapter);

        if (!SettingsUtils.isAgreeUserProtocol(this)) {
            final PrivacyAgreementDialog agreementDialog = new PrivacyAgreementDialog(this);
            agreementDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsUtils.setAgreeUserProtocol(getApplicationContext(), true);
                    agreementDialog.dismiss();
                }
            }).setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementDialog.dismiss();
                    finish();
                }
            });
            agreementDialog.show();
        }
    }

    private void openTool(int position) {
        switch (position) {
            case 0:
                NavigationUtils.gotoJunkClean(this, "home");
                break;
            case 1:
                NavigationUtils.gotoCPUCooler(this);
                break;
            case 2:
                NavigationUtils.gotoDuplicatePhotos(this);
                break;
            case 3:
                NavigationUtils.gotoWechatClean(this);
                break;
            case 4:
                startActivity(new Intent(this, GamesBoostActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, PowerSavingActivity.class));
                break;
            case 6:
                // The locker's entry: a returning user goes on to its main page.
                startActivity(new Intent(this, PaperOnboardingActivity.class));
                break;
            default:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPermissionCard.onResume();
    }
}
