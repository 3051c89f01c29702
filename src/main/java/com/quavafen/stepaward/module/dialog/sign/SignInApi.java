package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

import org.json.JSONObject;

/**
 * The user's sign-in state (days signed, red packets taken, sign-ins left today).
 */
public class SignInApi extends BaseNetModel {

    public SignInApi(Context context) {
        super(context);
    }

    public void loadSignInInfo(JSONObject params, NetworkResultHelper<SignInBean> listener) {
        addRequestSimple("tool-step-service/api/signInfo", METHOD_POST, params, listener);
    }
}
