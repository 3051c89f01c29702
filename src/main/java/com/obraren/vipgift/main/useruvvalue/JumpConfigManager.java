package com.obraren.vipgift.main.useruvvalue;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.business.bean.JumpConfigs;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

/**
 * Keeps the jump configs (the user-value pop-ups) the tab request brought, across restarts.
 */
public class JumpConfigManager {

    private static final String KEY_JUMP_CONFIGS = "key_jump_configs";
    private static volatile JumpConfigManager instance;

    private JumpConfigs jumpConfigs;

    public static JumpConfigManager getInstance() {
        if (instance == null) {
            synchronized (JumpConfigManager.class) {
                if (instance == null) {
                    instance = new JumpConfigManager();
                }
            }
        }
        return instance;
    }

    public synchronized void saveJumpConfigs(JumpConfigs configs) {
        jumpConfigs = configs;
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getDefaultSharedPreference(ContextHolder.getApplicationContext());
        preferences.putString(KEY_JUMP_CONFIGS, JSON.toJSONString(configs));
        preferences.commit();
        configs.preloadImg();
    }

    public synchronized JumpConfigs getJumpConfigs() {
        if (jumpConfigs == null) {
            String json = SharedPreferenceUtils.getDefaultSharedPreference(ContextHolder.getApplicationContext())
                    .getString(KEY_JUMP_CONFIGS, null);
            if (json != null) {
                jumpConfigs = JSON.parseObject(json, JumpConfigs.class);
            }
        }
        return jumpConfigs;
    }
}
