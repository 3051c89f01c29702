package com.veltatro.disguiser.controller;

/**
 * 伪装D盾的相关逻辑控制操作接口
 */
public interface DisguiserOperationListener {

    public static final int PROCCEED_ID_HIDE_FILE = 0;
    public static final int PROCCEED_ID_RESTORE_FILE = 1;
    public static final int PROCCEED_ID_REMOVE_FILE = 2;
    public static final int PROCCEED_ID_DELETE_BAD_EGG = 3;


    /**
     * 当伪装D盾的相关逻辑操作开始时被触发
     *
     * @param id 操作的ID类型参考 {@link DisguiserOperationListener}
     *
     */
    void onHandleStart(int id);

    /**
     * 当伪装D盾的相关逻辑操作处理中时被触发
     *
     * @param id 操作的ID类型参考 {@link DisguiserOperationListener}
     *
     */
    void onHandleProcceed(int id, String path);

    /**
     * 当伪装D盾的相关逻辑操作结束时被触发
     *
     * @param id 操作的ID类型参考 {@link DisguiserOperationListener}
     *
     */
    void onHandleFileFinish(int id, boolean allDeleted);

}
