/*
 * Shows a three-day new-user browsing task as a dialog-style screen. onCreate sets the layout and
 * creates the GuideTaskRequest, then initView looks up the views and attaches the click handlers,
 * and initData fills them from the two routed JSON strings. When userSignInfo parses, switchDay
 * highlights the days signed so far and the task button gives way to the bottom text; otherwise
 * the button stays available. Tapping the button requests the task, and every result, error or
 * thrown exception ends in changeBtnState, which switches to the UI thread before touching views
 * or showing toasts.
 */
package com.obraren.vipgift.main.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.business.activity.BaseActivity;
import com.obraren.vipgift.main.task.event.TaskEvent;
import com.obraren.vipgift.business.net.GuideTaskRequest;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.LogUtils;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.mall.bean.SettingBean;
import com.obraren.vipgift.main.mall.bean.UserSignInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@Route(path = "/mall/NewUserPointTaskDialogActivity")
public class NewUserPointTaskDialogActivity extends BaseActivity {

    /**
     * 第一天
     */
    private final int FirstDay = 1;
    /**
     * 第二天
     */
    private final int SecondDay = 2;

    /**
     * 第三天
     */
    private final int ThridDay = 3;

    /**
     * 标准
     */
    private TextView mDescTv;
    /**
     * Each day has a pair of images: the plain-named one is the highlighted state and the Normal
     * one is the dimmed state. switchDay shows one image of each pair and hides the other.
     */
    private ImageView mFirstDayIv;
    private ImageView mFirstDayIvNormal;
    private TextView mFirstDayMoney;
    private ImageView mSecondDayIv;
    private ImageView mSecondDayIvNormal;
    private TextView mSecondDayMoney;
    private ImageView mThirdDayIv;
    private ImageView mThirdDayIvNormal;
    private TextView mThirdDayMoney;
    private TextView mGetTaskBtn;
    /**
     * Created in onCreate before the click handler can use it, then destroyed and set to null in
     * onDestroy.
     */
    private GuideTaskRequest mTaskNetModel;
    private SharedPreferenceUtils mPreferencesManager;
    private TextView mBottomDescTv;

    @Autowired
    protected String settingStr;
    /**
     * Filled the same way. When it parses to a non-null UserSignInfoBean, the task counts as
     * already taken.
     */
    @Autowired
    protected String userSignInfo;

    /**
     * The network callbacks and the catch path call this, so both branches post to the UI thread.
     * A value of 1 posts TaskEvent(1001) on EventBus, shows a success toast, and hides the button
     * in favour of the bottom text, which is the same end state initData reaches for a user who
     * has sign info. Any other value only shows a failure toast and leaves the button visible, so
     * the user can tap again.
     */
    private void changeBtnState(int opStatus) {
        if (opStatus == 1) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new TaskEvent(1001));
                    ToastUtils.showSingleToast(NewUserPointTaskDialogActivity.this,"领取任务成功");
                    mGetTaskBtn.setVisibility(View.INVISIBLE);
                    mBottomDescTv.setVisibility(View.VISIBLE);
                }
            });

        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSingleToast(NewUserPointTaskDialogActivity.this,"领取任务失败");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the same call in finish(), so the screen fades in and fades out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.activity_new_user_point_task_dialog);

        // Must be created before initView attaches the button handler that uses it. initView must
        // run before initData, because initData writes into the views that initView looks up.
        mTaskNetModel = new GuideTaskRequest(this);
        initView();
        initData();
    }

    private void initView() {

        mDescTv = findViewById(R.id.desc_tv);

        //第一天
        mFirstDayIv = findViewById(R.id.first_day_iv);
        mFirstDayIvNormal = findViewById(R.id.first_day_iv_normal);
        mFirstDayMoney = findViewById(R.id.first_day_money);

        //第二天
        mSecondDayIv = findViewById(R.id.second_day_iv);
        mSecondDayIvNormal = findViewById(R.id.second_day_iv_normal);
        mSecondDayMoney = findViewById(R.id.second_day_money);

        //第三天
        mThirdDayIv = findViewById(R.id.third_day_iv);
        mThirdDayIvNormal = findViewById(R.id.third_day_iv_normal);
        mThirdDayMoney = findViewById(R.id.third_day_money);

        //底部领取任务按钮
        mGetTaskBtn = findViewById(R.id.get_task_btn);

        //底部文本
        mBottomDescTv = findViewById(R.id.bottom_desc_tv);

        // The close image only finishes the activity. The tracking call afterwards is the Sensors
        // auto-track hook for the instrumented click.
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mGetTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                try {
                    // Only an opStatus of 1 counts as success. A missing key reads as 0 through
                    // optInt, so {"opStatus":1} gives changeBtnState(1) while {} gives
                    // changeBtnState(0). A null response changes nothing and shows no toast. The
                    // last argument passes the DebugConfig debug flag.
                    mTaskNetModel.getNewUserBrowseTask(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (response != null) {
                                int opStatus = response.optInt("opStatus");
                                if (opStatus == 1) {
                                    changeBtnState(1);
                                } else {
                                    changeBtnState(0);
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            changeBtnState(0);
                        }
                    }, DebugConfig.isDebug());
                } catch (Exception e) {
                    // An exception thrown while sending the request is handled like a failed
                    // response, so the user still sees the failure toast.
                    e.printStackTrace();
                    changeBtnState(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void initData() {

        // Logs both routed strings as received, before any parsing.
        LogUtils.cptLog("userSignInfo=" + userSignInfo);
        LogUtils.cptLog("settingStr=" + settingStr);

        // The button starts visible; the branches below decide the final state of the button and
        // the bottom text.
        mGetTaskBtn.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(userSignInfo)) {
            UserSignInfoBean userInfo = JSON.parseObject(userSignInfo, UserSignInfoBean.class);

            if (userInfo != null) {
                // 按已签到天数（1 到 3）高亮对应的天
                switchDay(userInfo.getTotalCount());

                // Any non-null sign info hides the button, whatever its day count. A count outside
                // 1 to 3 still hides the button, but switchDay leaves the day images as the layout
                // set them.
                mGetTaskBtn.setVisibility(View.INVISIBLE);
                mBottomDescTv.setVisibility(View.VISIBLE);
            } else {
                // The string was not empty but parsed to null, so the screen falls back to the
                // untaken state.
                mGetTaskBtn.setVisibility(View.VISIBLE);
                mBottomDescTv.setVisibility(View.INVISIBLE);
            }

        } else {
            mGetTaskBtn.setVisibility(View.VISIBLE);
            mBottomDescTv.setVisibility(View.INVISIBLE);
        }

        //标准
        if (!TextUtils.isEmpty(settingStr)) {
            SettingBean settingBean = JSON.parseObject(settingStr, SettingBean.class);
            if (settingBean != null) {
                // viewTime is divided by 1000 before display, so 5000 appears as 5 when the getter
                // returns an integer type. productNum is inserted unchanged.
                mDescTv.setText("每天浏览不少于" + settingBean.getProductNum() + "件商品，每件浏览"
                        + settingBean.getViewTime() / 1000 + "秒以上");
                // Each money label is the setting value with the yuan suffix appended. If
                // settingStr is empty or parses to null, the labels keep their layout text.
                mFirstDayMoney.setText(settingBean.getMoneyFirstDay() + "元");
                mSecondDayMoney.setText(settingBean.getMoneySecondDay() + "元");
                mThirdDayMoney.setText(settingBean.getMoneyThirdDay() + "元");
            }

        }

    }

    /**
     * @param days 已签到天数，从1算
     */
    public void switchDay(int days) {
        // Each case highlights every day up to and including the count and dims the rest. For
        // example, 2 highlights the first and second days and dims the third. All six images are
        // set in every case, so the result does not depend on earlier calls. Values of 0, below 0
        // or above 3 match no case and change nothing.
        switch (days) {
            case FirstDay:

                //第一天
                mFirstDayIv.setVisibility(View.VISIBLE);
                mFirstDayIvNormal.setVisibility(View.INVISIBLE);
                //第二天
                mSecondDayIv.setVisibility(View.INVISIBLE);
                mSecondDayIvNormal.setVisibility(View.VISIBLE);
                //第三天
                mThirdDayIv.setVisibility(View.INVISIBLE);
                mThirdDayIvNormal.setVisibility(View.VISIBLE);
                break;
            case SecondDay:
                //第一天
                mFirstDayIv.setVisibility(View.VISIBLE);
                mFirstDayIvNormal.setVisibility(View.INVISIBLE);
                //第二天
                mSecondDayIv.setVisibility(View.VISIBLE);
                mSecondDayIvNormal.setVisibility(View.INVISIBLE);
                //第三天
                mThirdDayIv.setVisibility(View.INVISIBLE);
                mThirdDayIvNormal.setVisibility(View.VISIBLE);
                break;
            case ThridDay:
                //第一天
                mFirstDayIv.setVisibility(View.VISIBLE);
                mFirstDayIvNormal.setVisibility(View.INVISIBLE);
                //第二天
                mSecondDayIv.setVisibility(View.VISIBLE);
                mSecondDayIvNormal.setVisibility(View.INVISIBLE);
                //第三天
                mThirdDayIv.setVisibility(View.VISIBLE);
                mThirdDayIvNormal.setVisibility(View.INVISIBLE);
                break;

        }

    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish(), so the fade also applies when the
        // screen closes, whether from the close image or any other caller.
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request object created in onCreate, then drops the activity's reference to
        // it.
        mTaskNetModel.destroy();
        mTaskNetModel = null;
    }
}
