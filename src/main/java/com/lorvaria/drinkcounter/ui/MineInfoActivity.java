package com.lorvaria.drinkcounter.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.presenter.impl.DrinkPresenterImpl;
import com.lorvaria.drinkcounter.ui.custom.RulerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 个人信息设置：欢迎页 → 性别 → 体重 → 运动量 → 完成，完成时保存
 */
public class MineInfoActivity extends Activity {
    /** Daily target in ml of each sports level: never, low, medium, high. */
    private static final int[] SPORT_LEVEL_ML = {1500, 1800, 2100, 2400};
    private static final int DEFAULT_WEIGHT = 60;

    ImageView infoBackBtn;
    TextView infoNextBtn;
    FrameLayout infoSettingContainer;
    ConstraintLayout genderPage;
    LinearLayout weightPage;
    ConstraintLayout sportPage;
    LinearLayout finishPage;
    ImageView maleBtn;
    ImageView femaleBtn;
    TextView neverBtn;
    TextView lowBtn;
    TextView mediumBtn;
    TextView highBtn;
    ImageView maleCkd;
    ImageView femaleCkd;
    ImageView finishImg;
    FrameLayout welcomePage;
    TextView curSportTv;
    RulerView rulerView;
    TextView curWeightTv;

    private Unbinder unbinder;
    private DrinkPresenterImpl presenter;
    private View[] pages;
    private TextView[] sportBtns;
    private int page;
    private int gender;
    private int sportsLevel;

    /**
     * The label of the sports level whose target is the given ml; the lowest level when none
     * matches.
     */
    public static String getSportLabel(Context context, int sportsLevel) {
        String[] labels = context.getResources().getStringArray(R.array.drink_sport_levels);
        for (int i = 0; i < SPORT_LEVEL_ML.length; i++) {
            if (SPORT_LEVEL_ML[i] == sportsLevel) return labels[i];
        }
        return labels[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info);
        unbinder = ButterKnife.bind(this);
        presenter = DrinkPresenterImpl.getInstance(getApplicationContext());
        pages = new View[]{welcomePage, genderPage, weightPage, sportPage, finishPage};
        sportBtns = new TextView[]{neverBtn, lowBtn, mediumBtn, highBtn};
        String[] labels = getResources().getStringArray(R.array.drink_sport_levels);
        for (int i = 0; i < sportBtns.length; i++) {
            sportBtns[i].setText(labels[i]);
        }

        BasicInfo info = presenter.getBasicInfo();
        rulerView.setOnValueChangeListener(value -> curWeightTv.setText(getString(R.string.drink_weight_kg, value)));
        rulerView.setRange(30, 150, 1);
        rulerView.setValue(info.getWeight() > 0 ? info.getWeight() : DEFAULT_WEIGHT);
        selectGender(info.getGender());
        selectSportsLevel(info.getSportsLevel());

        infoBackBtn.setOnClickListener(v -> {
            if (page > 0) {
                showPage(page - 1);
            } else {
                finish();
            }
        });
        infoNextBtn.setOnClickListener(v -> {
            if (page < pages.length - 1) {
                showPage(page + 1);
            } else {
                BasicInfo basicInfo = new BasicInfo();
                basicInfo.setData(rulerView.getValue(), gender, sportsLevel);
                presenter.setBasicInfo(basicInfo);
                finish();
            }
        });
        showPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void showPage(int index) {
        page = index;
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        infoSettingContainer.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        infoNextBtn.setText(index == pages.length - 1 ? R.string.drink_finish : R.string.drink_next);
    }

    public void onClickItem(View view) {
        int id = view.getId();
        if (id == R.id.iv_info_setting_male) {
            selectGender(BasicInfo.GENDER_MALE);
        } else if (id == R.id.iv_info_setting_female) {
            selectGender(BasicInfo.GENDER_FEMALE);
        } else {
            for (int i = 0; i < sportBtns.length; i++) {
                if (sportBtns[i] == view) selectSportsLevel(SPORT_LEVEL_ML[i]);
            }
        }
    }

    private void selectGender(int gender) {
        this.gender = gender;
        maleCkd.setVisibility(gender == BasicInfo.GENDER_MALE ? View.VISIBLE : View.GONE);
        femaleCkd.setVisibility(gender == BasicInfo.GENDER_FEMALE ? View.VISIBLE : View.GONE);
    }

    private void selectSportsLevel(int sportsLevel) {
        this.sportsLevel = sportsLevel;
        for (int i = 0; i < sportBtns.length; i++) {
            sportBtns[i].setSelected(SPORT_LEVEL_ML[i] == sportsLevel);
        }
        curSportTv.setText(getSportLabel(this, sportsLevel));
    }
}
