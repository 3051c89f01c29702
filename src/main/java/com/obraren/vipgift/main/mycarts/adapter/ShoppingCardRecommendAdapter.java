package com.obraren.vipgift.main.mycarts.adapter;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.base.utils.ServerTimeManager;
import com.obraren.vipgift.base.utils.date.DurationUtils;
import com.obraren.vipgift.business.adapter.BaseListAdapter;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.utils.PresaleUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Rows of similar products: title and price, and while its coupon runs a countdown to its end. A
 * tap opens the product.
 */
public class ShoppingCardRecommendAdapter extends BaseListAdapter<ClassifyInfosBean, ShoppingCardRecommendAdapter.Holder> {

    private final Set<Holder> counting = new HashSet<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (holder.bind(data.get(position))) {
            counting.add(holder);
        } else {
            counting.remove(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        holder.cancelTimer();
        counting.remove(holder);
    }

    /**
     * Stops the countdowns of the rows on screen.
     */
    public void cancelAllTimers() {
        for (Holder holder : counting) {
            holder.cancelTimer();
        }
        counting.clear();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private CountDownTimer timer;

        Holder(TextView textView) {
            super(textView);
            this.textView = textView;
        }

        /**
         * Shows the product; true when a coupon countdown runs.
         */
        boolean bind(final ClassifyInfosBean bean) {
            cancelTimer();
            final String text = bean.getTitle() + "  ¥" + DoubleFormat.tranDoubleToString(PresaleUtils.formatPrice(bean)[0]);
            textView.setText(text);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.navigation(bean.getAction(), v.getContext());
                }
            });
            long remain = bean.getCouponEndTimeMillis() - ServerTimeManager.getInstance().getServiceTime();
            if (!bean.isHasCoupon() || remain <= 0) {
                return false;
            }
            timer = new CountDownTimer(remain, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long[] t = DurationUtils.formatDuring(millisUntilFinished);
                    textView.setText(String.format(Locale.getDefault(), "%s  券剩%d天%02d:%02d:%02d",
                            text, t[0], t[1], t[2], t[3]));
                }

                @Override
                public void onFinish() {
                    textView.setText(text);
                }
            }.start();
            return true;
        }

        void cancelTimer() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
