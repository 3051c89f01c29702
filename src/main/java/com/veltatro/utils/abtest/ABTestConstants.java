/*
 * Function ids and JSON key names for the A/B test control configuration.
 */
package com.veltatro.utils.abtest;

public interface ABTestConstants {
    interface FunctionIds {
        int FUNCTION_AD_NETWORK = 0;
        int FUNCTION_AD_TIME = 1;
        /**
         * ABControl's isEnabled has no case for this id, so it always counts as enabled.
         */
        int FUNCTION_AD_STYLE = 2;
    }

    interface JsonKeys {
        String FUNCTIONS = "functions";
        String FUNCTION = "function";
        String TEST_USER = "test_user";
        String PARAM1 = "param1";
        String PARAM2 = "param2";
        String PARAM3 = "param3";
        String PARAM4 = "param4";
    }
}
