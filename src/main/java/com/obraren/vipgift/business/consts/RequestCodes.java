/*
 * Each nested interface pairs one numeric CODE with the string keys used under it. The codes 1024,
 * 1033, 1034, 2019 and 2300 are all distinct, so a caller can tell which group a result belongs
 * to.
 */
package com.obraren.vipgift.business.consts;

public class RequestCodes {

	/**
	 * One code covers three keys, so a handler for 1024 must tell them apart by key.
	 */
	public interface HomeAnalysisConsts {
	    /** 淘宝足迹入口图片、淘宝订单列表图片 和 首页标题栏图片 */
        int CODE = 1024;
		String KEY_ANALYSIS_TB_FOOTPRINT = "analysis_tb_footprint";
		String KEY_ANALYSIS_TB_ORDERLIST = "analysis_tb_orderlist";
		String KEY_HOME_TITLEBAR_IMG = "home_titlebar_img";
	}

	/**
	 * 签到图标
	 */
	public interface SigninIconConsts {
		int CODE = 1033;
		String KEY_ICON_SIGNIN_GIF = "icon_signin_gif";
	}

	/**
	 * 分类type
	 */
	public interface ClassifyConsts {
		int CODE = 1034;
		String KEY_CLASSIFY_LINE_NUM = "classify_line_num";
		String KEY_TAOBAO_H5_SELF = "taobao_h5_self";
    }

	/**
	 * 有赞支付结果
	 */
	public interface YouzanPayConsts {
		int CODE = 2019;
		String KEY_KEY_YOUZAN_PAYRESULT = "key_youzan_payresult";
	}

	/**
	 * 手机验证
	 */
	public interface PhoneVerifyConsts {
		int CODE = 2300;
		String WEB_FONT_STANDARD_KEY = "web_font_standard_key";
		/**
		 * This key's value differs from ExtraKeys.KEY_PHONE_VERIFY_TYPE, so the two are not
		 * interchangeable.
		 */
		String KEY_PHONE_VERIFY_TYPE = "key_phone_verify_type";
	}

}
