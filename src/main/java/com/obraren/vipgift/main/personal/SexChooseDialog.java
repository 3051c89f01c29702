package com.obraren.vipgift.main.personal;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.business.utils.PersonalEvent;
import com.obraren.vipgift.business.utils.PersonalUtils;
import com.obraren.vipgift.main.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user choose a sex for the recommendations; the choice is saved and posted as a
 * PersonalEvent. A forced choice hides the skip button and cannot be cancelled.
 */
public class SexChooseDialog extends Dialog {

    private boolean fromTaobaoAuthorize;

    public SexChooseDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_sex_choose);
        findViewById(R.id.btn_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(PersonalUtils.PERSONAL_MALE);
            }
        });
        findViewById(R.id.btn_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(PersonalUtils.PERSONAL_FEMALE);
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void forceChoose(boolean force) {
        setCancelable(!force);
        findViewById(R.id.btn_close).setVisibility(force ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks the dialog as shown right after the Taobao authorization, for the choice's statistics.
     */
    public void formTaoBaoAuthorize() {
        fromTaobaoAuthorize = true;
    }

    private void choose(int sex) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("sex", sex);
            properties.put("from_taobao_authorize", fromTaobaoAuthorize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("sex_choose", properties);
        PersonalUtils.savePersonal(getContext(), sex);
        EventBus.getDefault().post(new PersonalEvent(sex));
        dismiss();
    }
}
