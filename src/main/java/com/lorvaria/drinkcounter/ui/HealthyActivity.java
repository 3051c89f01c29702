package com.lorvaria.drinkcounter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.bean.DrinkSummary;
import com.lorvaria.drinkcounter.presenter.impl.DrinkPresenterImpl;
import com.lorvaria.drinkcounter.utils.DensityUtil;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 健康报告：本周日均喝水量和次数，是否达标，以及每日喝水柱状图
 */
public class HealthyActivity extends Activity {
    /** Height of a bar that reaches the daily target. */
    private static final int CHART_HEIGHT_DP = 120;

    ImageView backBtn;
    TextView drinkMlTxt;
    TextView drinkTimes;
    RelativeLayout goodStateView;
    RelativeLayout badStateView;
    RecyclerView chartView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy);
        unbinder = ButterKnife.bind(this);
        DrinkPresenterImpl presenter = DrinkPresenterImpl.getInstance(getApplicationContext());
        backBtn.setOnClickListener(v -> finish());

        float avgMl = presenter.getWeekAvgDrinkML();
        int targetMl = presenter.getBasicInfo().getSportsLevel();
        drinkMlTxt.setText(getString(R.string.drink_ml, Math.round(avgMl)));
        drinkTimes.setText(getString(R.string.drink_avg_times, presenter.getWeekAvgDrinkTimes()));
        boolean good = avgMl >= targetMl;
        goodStateView.setVisibility(good ? View.VISIBLE : View.GONE);
        badStateView.setVisibility(good ? View.GONE : View.VISIBLE);

        chartView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        chartView.setAdapter(new ChartAdapter(presenter.getWeeKList(), targetMl));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private static class ChartAdapter extends RecyclerView.Adapter<ChartHolder> {
        private final List<DrinkSummary> summaries;
        private final int targetMl;

        ChartAdapter(List<DrinkSummary> summaries, int targetMl) {
            this.summaries = summaries;
            this.targetMl = targetMl;
        }

        @NonNull
        @Override
        public ChartHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChartHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_drink_week_chart, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChartHolder holder, int position) {
            DrinkSummary summary = summaries.get(position);
            holder.mlTxt.setText(String.valueOf(summary.getML()));
            holder.dateTxt.setText(holder.itemView.getContext().getString(R.string.drink_chart_date,
                    summary.getMonth(), summary.getDate()));
            // Bars are scaled to the target and stop at its height.
            float ratio = targetMl > 0 ? Math.min(1f, summary.getML() / (float) targetMl) : 0f;
            holder.bar.getLayoutParams().height = DensityUtil.dip2px(CHART_HEIGHT_DP * ratio);
            holder.bar.requestLayout();
        }

        @Override
        public int getItemCount() {
            return summaries.size();
        }
    }

    private static class ChartHolder extends RecyclerView.ViewHolder {
        final TextView mlTxt;
        final TextView dateTxt;
        final View bar;

        ChartHolder(View itemView) {
            super(itemView);
            mlTxt = itemView.findViewById(R.id.tv_drink_chart_ml);
            dateTxt = itemView.findViewById(R.id.tv_drink_chart_date);
            bar = itemView.findViewById(R.id.v_drink_chart_bar);
        }
    }
}
