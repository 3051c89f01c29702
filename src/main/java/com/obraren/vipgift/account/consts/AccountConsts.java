/*
 * Groups the integer codes and path strings the account module uses: login states, binding result
 * codes, login types, numeric function ids for remote calls, and relative API paths. Fields of an
 * interface are implicitly public static final, so the mixed modifiers below make no difference.
 */
package com.obraren.vipgift.account.consts;

public interface AccountConsts {

	//登录状态
	public interface LoginStatus {
		int START = 0;
		int LOGIN = 1;
		int LOGOUT = 2;
		int FAILED = 3;
		int UPDATE = 4;
		int CANCEL = 5;
	}


	public interface ErrorCode {
		/**
		 * A lone code. AuthResult has its own ERROR_SCODE with the value -4.
		 */
		int ERROR_SCODE = 1000;/**函数key错误*/
	}

	//绑定登录返回码
	interface BindResult {
		int SUCCESS = 1;
		int ERROR_TAOBAO_BINDED = 2;
		int WAIT_TWO_DAY = 3;//限制两天内只能绑定一次
		int ERROR_PHONE_BINDED = -2;
		int ERROR_PARAMETER = -1;
		int ERROR_UNKNOWN = 99;
	}

	//绑定登录code返回码
	interface AuthResult {

		int SUCCESS = 1;
		int WAIT_TWO_DAY = 3;//限制两天内只能绑定一次
		/**
		 * Same names as in BindResult, but the numbers for phone-bound and Taobao-bound are
		 * swapped: here phone is 2 and Taobao is -2. Results must be read against the matching
		 * group.
		 */
		int ERROR_PHONE_BINDED = 2;
		int ERROR_TAOBAO_BINDED = -2;
		int ERROR_PARAMETER = -1;
		int ERROR_SCODE = -4;
		int ERROR_UNKNOWN = 99;
	}

	public interface LoginType {
		int PHONE = 0;
		int WEIXIN = 1;
		int TAOBAO = 3;
		int ONE_CLICK_LOGIN_PHONE = 4;
	}

	//请求接口编号
	public interface FunctionId {
		/**
		 * Ids are not in order. Most have five digits, but 4, 6 and 7 sit far below the rest, so
		 * check the whole list before taking a number.
		 */
		int FUNID_LOGIN = 10001;/**登录*/
		public static final int FUNID_INVITE_CODE = 10002;/**邀请码*/
		public static final int FUNID_LOGIN_OFF = 10003;/**登出*/
		public static final int FUNID_BIND_CLIENT_ID = 10004;/**绑定client id*/
		public static final int FUNID_UPLOAD_DEVICE_ACTIVATE = 4;/**设备激活*/
		public static final int FUNID_UPLOAD_DEVICE_SEX = 6;/**设备性别*/
		public static final int FUNID_LOG_OUT_USER_ACCOUNT = 7;/**退户**/
		public static final int FUNID_CHANGE_USER_INFO = 10007;/**修改用户信息**/
		public static final int FUNID_USER_INFO = 10006;/**用户个人信息**/
		public static final int FUNID_SCODE = 10008;/** 获取SCODE **/
		public static final int FUNID_GET_WEIXIN_NUMBER = 10080;  /** 获取微信号 **/
		public static final int FUNID_GET_ACTIVITY_CHANNEL = 10095;/**获取互动渠道号*/
		public static final int FUNID_BIND_PHONE = 10055;/**绑定手机号码*/
		public static final int FUNID_BIND_TAOBAO_ID = 10054;/**绑定淘宝id*/
		public static final int FUNID_BIND_TAOBAO_SPECIALID = 10056;/**绑定淘宝specialid*/
		public static final int FUNID_NEW_BIND_AUTH_ID = 10057;/**绑定授权id*/
        public static final int FUNID_DEVICE_TYPE = 10098; //获取设备类型
		public static final int FUNID_INPUT_INVITE_TITLE = 10041; // 输入邀请码活动标题

		int FUNID_UPLOAD_DIGITAL_UNION_ID = 10046;/**上传数字联盟id**/

		int FUNID_GET_QINIU_TOKEN = 10014;  // 获取七牛token

		int FUNID_UPLOAD_COPY_CONTENT = 11116; //上传剪切版内容

		int FUNID_IS_SHOW_SEX_DIALOG = 11118;

		public static final int FUNID_OPEN_APP = 11119; //打开app上报

		public static final int FUNID_CLERE_DATA = 11115;

        int FUNID_GET_ABTEST_CONFIG = 12001;

		public static final int FUNID_CLIENT_SLOW_LOGGING = 14001;   //慢日志接口

		public static final int FUNID_LEAVE_APP = 14002;   //离开app上报

		int FUNID_PRELOAD_NEW_USER_GIFT = 40207;

		int FUNID_NEW_USER_GIFT = 40202;//新人红包奖励信息

	}
	
	public interface ApiPath {
		/**
		 * Paths begin with a slash and carry no host.
		 */
		public static String FUNCITON_YOUZAN_LOGIN = "/api/youzan/login"; //有赞登录
		public static String FUNCITON_YOUZAN_ORDER = "/api/youzan/orderSettle"; //上报订单结算信息
		public static String FUNCITON_YOUZAN_TAKE_COUPON = "/api/youzan/coupon/take"; //领取优惠券
		public static String FUNCITON_QUALIFICATION = "/api/pushremind/qualification"; //获取push资质

		//阿里云校验
		public static String FUNCITON_DESCRIBE_VERIFY_TOKEN = "/api/aliyun/describeVerify/describeVerifyToken"; //获取阿里云校验token
		public static String FUNCITON_DESCRIBE_VERIFY_RESULT = "/api/aliyun/describeVerify/describeVerifyResult"; //查询校验结果

	}

}
