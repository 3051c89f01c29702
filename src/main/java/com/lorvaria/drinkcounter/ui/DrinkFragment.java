package com.lorvaria.drinkcounter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.drinkcounter.R;
import com.lorvaria.drinkcounter.bean.BasicInfo;
import com.lorvaria.drinkcounter.bean.DayRecord;
import com.lorvaria.drinkcounter.presenter.impl.DrinkPresenterImpl;
import com.lorvaria.drinkcounter.ui.dialog.PunchDialog;
import com.lorvaria.drinkcounter.utils.TimeUtil;
import com.lorvaria.drinkcounter.view.DrinkView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 喝水首页：今日已喝/目标、打卡、个人信息和今日记录
 */
public class DrinkFragment extends Fragment implements DrinkView {
    LinearLayout weekRecordEntrance;
    LinearLayout dayRecordLayout;
    RecyclerView dayRecordView;
    LinearLayout firstRecordTip;
    LinearLayout drinkPunchBtn;
    LinearLayout mineInfoEdtEntrance;
    LinearLayout firstInfoTip;
    RelativeLayout mineInfoLayout;
    ConstraintLayout mineInfoTable;
    TextView mineWeightTxt;
    TextView mineSportAmountTxt;
    TextView minePunchTimeTxt;
    TextView targetMlTxt;
    TextView currentMlTxt;
    TextView topTipsTxt;
    LinearLayout navHealthyBtn;

    private Unbinder unbinder;
    private DrinkPresenterImpl presenter;
    private final RecordAdapter recordAdapter = new RecordAdapter();
    private int targetMl;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drink, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = DrinkPresenterImpl.getInstance(requireContext().getApplicationContext());
        dayRecordView.setLayoutManager(new LinearLayoutManager(getContext()));
        dayRecordView.setAdapter(recordAdapter);
        targetMl = presenter.getBasicInfo().getSportsLevel();
        targetMlTxt.setText(getString(R.string.drink_ml, targetMl));
        drinkPunchBtn.setOnClickListener(v -> new PunchDialog(requireContext()).show());
        mineInfoEdtEntrance.setOnClickListener(v -> startActivity(new Intent(getContext(), MineInfoActivity.class)));
        navHealthyBtn.setOnClickListener(v -> startActivity(new Intent(getContext(), HealthyActivity.class)));
        weekRecordEntrance.setOnClickListener(v -> startActivity(new Intent(getContext(), HealthyActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerCallback(this);
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unRegisterCallback(this);
        unbinder.unbind();
    }

    @Override
    public void isFirstStart() {
        firstInfoTip.setVisibility(View.VISIBLE);
        mineInfoTable.setVisibility(View.GONE);
        presenter.showTodayDrinkRecord();
    }

    @Override
    public void onBasicInfoLoad(BasicInfo info) {
        firstInfoTip.setVisibility(View.GONE);
        mineInfoTable.setVisibility(View.VISIBLE);
        targetMl = info.getSportsLevel();
        targetMlTxt.setText(getString(R.string.drink_ml, targetMl));
        mineWeightTxt.setText(getString(R.string.drink_weight_kg, info.getWeight()));
        mineSportAmountTxt.setText(MineInfoActivity.getSportLabel(requireContext(), info.getSportsLevel()));
    }

    @Override
    public void onDrinkProgressUpdated(int totalMl) {
        currentMlTxt.setText(getString(R.string.drink_ml, totalMl));
        if (totalMl >= targetMl) {
            topTipsTxt.setText(R.string.drink_target_reached);
        } else {
            topTipsTxt.setText(getString(R.string.drink_target_left, targetMl - totalMl));
        }
        minePunchTimeTxt.setText(getString(R.string.drink_times, presenter.getPunchTime()));
    }

    @Override
    public void onTodayRecordLoad(List<DayRecord> records) {
        firstRecordTip.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        recordAdapter.setRecords(records);
    }

    private static class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {
        private final List<DayRecord> records = new ArrayList<>();

        void setRecords(List<DayRecord> list) {
            records.clear();
            records.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_drink_day_record, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            DayRecord record = records.get(position);
            Context context = holder.itemView.getContext();
            holder.timeTxt.setText(TimeUtil.getFormatTime(context, record.getHour(), record.getMinute()));
            holder.nameTxt.setText(context.getResources().getStringArray(R.array.drink_names)[record.getDrinkType()]);
            holder.mlTxt.setText(context.getString(R.string.drink_ml, record.getML()));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    private static class RecordHolder extends RecyclerView.ViewHolder {
        final TextView timeTxt;
        final TextView nameTxt;
        final TextView mlTxt;

        RecordHolder(View itemView) {
            super(itemView);
            timeTxt = itemView.findViewById(R.id.tv_drink_record_time);
            nameTxt = itemView.findViewById(R.id.tv_drink_record_name);
            mlTxt = itemView.findViewById(R.id.tv_drink_record_ml);
        }
    }
}
