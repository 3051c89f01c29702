package com.lorvaria.drinkcounter.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.bean.DayRecord;
import com.lorvaria.drinkcounter.presenter.impl.DrinkPresenterImpl;
import com.lorvaria.drinkcounter.ui.custom.RulerView;
import com.lorvaria.drinkcounter.utils.TimeUtil;

import butterknife.ButterKnife;

/**
 * 打卡弹窗：选择饮品和容量，确定后记录一次喝水
 */
public class PunchDialog extends Dialog {
    /**
     * Water share in percent of each drink, in the order of the drink buttons: water, milk, juice,
     * soy milk, coffee, tea, coke, milk tea.
     */
    private static final int[] WATER_PERCENT = {100, 90, 85, 90, 60, 90, 70, 70};
    private static final int DEFAULT_ML = 200;

    LinearLayout waterBtn;
    LinearLayout milkBtn;
    LinearLayout juiceBtn;
    LinearLayout soyMilkBtn;
    LinearLayout coffeeBtn;
    LinearLayout teaBtn;
    LinearLayout cokeBtn;
    LinearLayout milkTeaBtn;
    TextView confirmBtn;
    ImageView closeBtn;
    TextView lowMLTv;
    TextView mediumMLTv;
    TextView highMLTv;
    TextView xHighMLTv;
    TextView actualMLTv;
    TextView iptMLTv;
    TextView titleTimeTv;
    TextView waterTv;
    TextView milkTv;
    TextView soyMilkTv;
    TextView juiceTv;
    TextView coffeeTv;
    TextView teaTv;
    TextView cokeTv;
    TextView milkTeaTv;
    RulerView rulerView;

    private LinearLayout[] drinkBtns;
    private int drinkType;

    public PunchDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_punch);
        ButterKnife.bind(this);
        titleTimeTv.setText(TimeUtil.getFormatTime(getContext(), TimeUtil.getHourOfDay(), TimeUtil.getMinute()));

        drinkBtns = new LinearLayout[]{waterBtn, milkBtn, juiceBtn, soyMilkBtn, coffeeBtn, teaBtn, cokeBtn, milkTeaBtn};
        TextView[] drinkTvs = {waterTv, milkTv, juiceTv, soyMilkTv, coffeeTv, teaTv, cokeTv, milkTeaTv};
        String[] names = getContext().getResources().getStringArray(R.array.drink_names);
        for (int i = 0; i < drinkBtns.length; i++) {
            final int type = i;
            drinkTvs[i].setText(names[i]);
            drinkBtns[i].setOnClickListener(v -> selectDrink(type));
        }
        lowMLTv.setText(getContext().getString(R.string.drink_ml, 100));
        mediumMLTv.setText(getContext().getString(R.string.drink_ml, 200));
        highMLTv.setText(getContext().getString(R.string.drink_ml, 250));
        xHighMLTv.setText(getContext().getString(R.string.drink_ml, 330));

        rulerView.setOnValueChangeListener(value -> updateMl());
        rulerView.setRange(0, 1000, 10);
        selectDrink(0);
        rulerView.setValue(DEFAULT_ML);

        closeBtn.setOnClickListener(v -> dismiss());
        confirmBtn.setOnClickListener(v -> {
            int ml = rulerView.getValue();
            DayRecord record = new DayRecord(null, TimeUtil.getDayOfYear(), drinkType, ml, getActualMl(ml),
                    TimeUtil.getHourOfDay(), TimeUtil.getMinute());
            DrinkPresenterImpl.getInstance(getContext().getApplicationContext()).updateDayDrinkRecord(record);
            dismiss();
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_dialog_punch_100_ml) {
            rulerView.setValue(100);
        } else if (id == R.id.tv_dialog_punch_200_ml) {
            rulerView.setValue(200);
        } else if (id == R.id.tv_dialog_punch_250_ml) {
            rulerView.setValue(250);
        } else if (id == R.id.tv_dialog_punch_330_ml) {
            rulerView.setValue(330);
        }
    }

    private void selectDrink(int type) {
        drinkType = type;
        for (int i = 0; i < drinkBtns.length; i++) {
            drinkBtns[i].setSelected(i == type);
        }
        updateMl();
    }

    private void updateMl() {
        int ml = rulerView.getValue();
        iptMLTv.setText(getContext().getString(R.string.drink_ml, ml));
        actualMLTv.setText(getContext().getString(R.string.drink_ml, getActualMl(ml)));
    }

    private int getActualMl(int ml) {
        return ml * WATER_PERCENT[drinkType] / 100;
    }
}
