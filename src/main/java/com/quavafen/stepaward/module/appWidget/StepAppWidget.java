/*
 * Supplies the layout and content for a home-screen widget showing steps, total step days and a
 * sign-in count. One lazily created instance listens on the default EventBus for StepEvent and
 * SignInBean posts, and also fetches the step-day total and sign-in info over the network; all of
 * these write into a single WidgetState. bindRemoteViews draws whatever that state holds, starting
 * from zeros, and triggers the fetches that have not yet succeeded. updateWidget stores the state
 * and asks the base class to refresh.
 */
package com.quavafen.stepaward.module.appWidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.event.StepEvent;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.module.dialog.sign.SignInApi;
import com.quavafen.stepaward.module.dialog.sign.SignInBean;
import com.obraren.sceneadsdk.widget.BaseWidgetGenerator;
import com.obraren.sceneadsdk.widget.WidgetGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class StepAppWidget extends BaseWidgetGenerator {

    private WidgetState state;
    private Context appContext;

    private boolean signInLoaded;

    /**
     * Created on the first getGenerator call and reused afterwards.
     */
    private static StepAppWidget instance;

    public static WidgetGenerator getGenerator(Context context) {
        return getOrCreateInstance(context);
    }

    private static BaseWidgetGenerator getOrCreateInstance(Context context) {
        if(instance == null) {
            instance = new StepAppWidget(context);
        }
        return instance;
    }

    /**
     * Registers this object with the default EventBus, so each construction adds another
     * subscriber; getGenerator goes through the shared instance to avoid that.
     */
    public StepAppWidget(Context context) {
        appContext = context.getApplicationContext();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_step_app_widget;
    }

    @Override
    protected void bindRemoteViews(RemoteViews view) {
        // Created lazily because a bind or an event may arrive first; whichever runs first makes
        // the zeroed state.
        if(state == null) {
            state = createDefaultState();
        }
        // Until a fetch succeeds, each bind starts another request, since the loaded flags are set
        // only in the success callbacks.
        if(!signInLoaded) {
            fetchSignInInfo();
        }
        if(!state.stepDayLoaded) {
            fetchTotalStepDay();
        }

        view.setTextViewText(R.id.tv_widget_step_num, String.valueOf(state.getStepNum()));
        view.setTextViewText(R.id.tv_widget_step_day_txt, String.valueOf(state.getTotalStepDay()));
        view.setTextViewText(R.id.tv_widget_sign_in_txt, String.valueOf(state.getSignInTime()));

        view.setOnClickPendingIntent(R.id.fl_widget_container, getClickPendingIntent(appContext));
    }

    /**
     * Called by EventBus on the posting thread, which is the default mode; a StepEvent replaces
     * the step count and redraws at once.
     */
    @Subscribe
    public void onReceiveStepData(StepEvent stepEvent) {
        if(state == null) {
            state = createDefaultState();
        }
        if(stepEvent != null){
            int stepNumValue = stepEvent.getStepNum();
            state.setStepNum(stepNumValue);
            updateWidget(state);
        }
    }

    /**
     * A posted SignInBean overwrites the sign-in count with its getSignCount value and redraws.
     */
    @Subscribe
    public void onReceiveSignInData(SignInBean signInBean) {
        if(state == null) {
            state = createDefaultState();
        }
        if(signInBean != null) {
            int signCount = signInBean.getSignCount();
            state.setSignInTime(signCount);
            updateWidget(state);
        }
    }

    /**
     * Sets signInLoaded only on a non-null result and stores the count into the current state
     * without calling updateWidget, so the value shows at the next bind; on failure the flag stays
     * false and the next bind tries again.
     */
    private void fetchSignInInfo() {
        SignInApi signInApi = new SignInApi(appContext);
        signInApi.loadSignInInfo(new JSONObject(), new NetworkResultHelper<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                if(data != null) {
                    signInLoaded = true;
                    state.setSignInTime(data.getSignCount());
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * On a non-null day count, sets stepDayLoaded so binds stop refetching, then redraws through
     * updateWidget; a null result or a failure leaves the flag false.
     */
    private void fetchTotalStepDay() {
        StepApi stepApi = new StepApi(appContext);
        stepApi.getTotalStepDay(new NetworkResultHelper<Integer>() {
            @Override
            public void onSuccess(Integer day) {
                if(day == null) {
                    return;
                }
                state.setTotalStepDay(day);
                state.stepDayLoaded = true;
                updateWidget(state);
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * Replaces the held state with data, which must be a WidgetState or the cast throws
     * ClassCastException, then asks the base class to refresh.
     */
    @Override
    public void updateWidget(Object data) {
        this.state = (WidgetState) data;
        refreshWidget(appContext);
    }

    private WidgetState createDefaultState() {
        return new WidgetStateBuilder()
                .setStepNum(0)
                .setTotalStepDay(0)
                .setSignInTime(0)
                .build();
    }

    /**
     * Mutable holder shared by binds, events and callbacks; stepDayLoaded is not copied from the
     * builder, so each new state starts unloaded.
     */
    private static class WidgetState {
        private int stepNum;
        private int totalStepDay;
        private int signInTime;
        private boolean stepDayLoaded;

        public int getStepNum() {
            return stepNum;
        }

        public void setStepNum(int stepNum) {
            this.stepNum = stepNum;
        }

        public int getTotalStepDay() {
            return totalStepDay;
        }

        public void setTotalStepDay(int totalStepDay) {
            this.totalStepDay = totalStepDay;
        }

        public int getSignInTime() {
            return signInTime;
        }

        public void setSignInTime(int signInTime) {
            this.signInTime = signInTime;
        }

        public WidgetState(WidgetStateBuilder builder) {
            this.stepNum = builder.stepNum;
            this.totalStepDay = builder.totalStepDay;
            this.signInTime = builder.signInTime;
        }
    }

    /**
     * Unset fields stay 0, so build() without any setters gives an all-zero state.
     */
    public static final class WidgetStateBuilder {
        private int stepNum;
        private int totalStepDay;
        private int signInTime;

        public WidgetStateBuilder setStepNum(int stepNum) {
            this.stepNum = stepNum;
            return this;
        }

        public WidgetStateBuilder setTotalStepDay(int totalStepDay) {
            this.totalStepDay = totalStepDay;
            return this;
        }

        public WidgetStateBuilder setSignInTime(int signInTime) {
            this.signInTime = signInTime;
            return this;
        }

        public WidgetState build() {
            return new WidgetState(this);
        }
    }

}
