/*
 * Holds the A/B test functions set for one user group, keyed by integer id, and answers whether a
 * given set of them is enabled. Each Function decides by its id, and the network and hour-window
 * checks go to FunctionHandler.
 */
package com.veltatro.utils.abtest;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取abctrl.txt用，控制abtest
 */

public class ABControl{
    /**
     * A later entry with the same "function" id replaces the earlier one.
     */
    private final SparseArray<Function> functions = new SparseArray<>();

    /**
     *
     * @param jsonArray function数组:[{"function":"0","param1":"x","param2":"y"},{"function":"1","param1":"x","param2":"y"}...]
     * @throws JSONException
     */
    private ABControl(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject functionJO = jsonArray.getJSONObject(i);
            Function fun = new Function(functionJO);
            functions.put(fun.function, fun);
        }
    }

    /**
     * Returns null instead of throwing when an entry is not an object or has no "function" value
     * readable as an int, so callers must handle null.
     */
    public static ABControl createABControllBean(JSONArray jsonArray) {
        try {
            return new ABControl(jsonArray);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     *
     * @param ft 需要判断的function id
     * @return 所有已配置的function均满足条件时返回true，未配置的function不参与判断
     */
    public boolean handleFunctions(
            @NonNull Integer... ft) {
        boolean result = true;
        for (int i = 0; i < ft.length; i++) {
            if (functions.get(ft[i]) == null) continue;
            // Once result is false, short-circuiting skips isEnabled for the remaining ids. For
            // example, ids 0 (enabled), 1 (disabled) and 2 (unconfigured) give false.
            result = result && functions.get(ft[i]).isEnabled();
        }
        return result;
    }

    public Function getFunction(int func) {
        return functions.get(func);
    }

    public class Function {
        int function;
        String param1;
        String param2;
        String param3;
        String param4;

        public Function(JSONObject functionJO) throws JSONException {
            function = functionJO.getInt("function");
            param1 = functionJO.optString("param1");
            param2 = functionJO.optString("param2");
            param3 = functionJO.optString("param3");
            param4 = functionJO.optString("param4");
        }

        public String getParam1() {
            return param1;
        }

        private boolean isEnabled() {
            switch (function) {
                case ABTestConstants.FunctionIds.FUNCTION_AD_NETWORK:
                    return FunctionHandler.handleFunctionADNetwork();
                case ABTestConstants.FunctionIds.FUNCTION_AD_TIME:
                    try {
                        // optString gives "" rather than null for a missing key, so a missing
                        // param makes parseInt throw and the entry counts as enabled.
                        if (param1 != null && param2 != null) {
                            return FunctionHandler.handleFunctionADTime(Integer.parseInt(param1),
                                    Integer.parseInt(param2));
                        }
                    } catch (NumberFormatException e) {
                        // 参数非法时视为可用
                    }
                // The time case falls through to here when its params are unusable. Ids without a
                // case, such as FUNCTION_AD_STYLE, also end up returning true.
                default:
                    break;
            }
            return true;
        }
    }
}
