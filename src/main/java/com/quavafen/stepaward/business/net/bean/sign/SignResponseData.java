package com.quavafen.stepaward.business.net.bean.sign;

import com.quavafen.stepaward.module.dialog.sign.SignInBean;

/**
 * The sign page's data: the user's sign-in state, as the sign-in row shows it.
 */
public class SignResponseData extends SignInBean {
}
