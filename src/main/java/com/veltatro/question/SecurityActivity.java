package com.veltatro.question;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatro.base.activity.BaseActivity;
import com.veltatro.component.view.CompActionBar;
import com.veltatro.component.view.WheelView;
import com.veltatro.ipc.IpcClient;
import com.veltatro.ipc.IpcMessageHandler;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.LogUtil;
import com.veltatro.utils.MailUtils;
import com.veltatro.setting.SecurityUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sets up a security question or mail, or checks the answer to recover the lock passcode. The mode
 * comes from INTENT_MODE_EXTRA. In this class finish() kills the whole process; subclasses
 * override shouldKillSelf to keep it.
 */
public class SecurityActivity extends BaseActivity implements View.OnClickListener,
		IpcMessageHandler {
	public static final String INTENT_MODE_EXTRA = "intent_mode_extra";
	public static final int MODE_CREATE = 0;
	public static final int MODE_MAIL_FIND = 1;
	public static final int MODE_QUESTION_FIND = 2;
	private TextView mQuestionTitle;
	private View mQuestionAnswerLayout;
	private EditText mAnswerEditText;
	private TextView mMailTitle;
	private View mMailAnswerLayout;
	private EditText mMailEditText;
	private LockDataManager mLockPreferenceController;
	private WheelView mWheelViwe;
	private String mQuestionString;
	private CompActionBar mActionBar;
	private int mMode;
	private IpcClient mIpcNotifyClient;
	private LockService.PermissionCallback mPermissionListener;
	private boolean isRefuseFloatWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// finish() applies the same fade pair, so opening and closing animate alike.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		setContentView(R.layout.activity_security);
		mLockPreferenceController = LockDataManager.getInstance(this);
		initListener();
		// initData reads and toggles the views found here, so it must run after initView.
		initView();
		initData();
	}

	private void initListener() {
		// Built once. On the first report of a missing float window permission it opens the
		// permission request; later reports only show a toast.
		if (mPermissionListener == null) {
			mPermissionListener = new LockService.PermissionCallback() {
				@Override
				public void hasPermission(boolean isHasPermission) {
					if (!isHasPermission) {
						if (isRefuseFloatWindow) {
							Toast.makeText(SecurityActivity.this,
									"该功能需要悬浮窗权限",
									Toast.LENGTH_SHORT).show();
						} else {
							isRefuseFloatWindow = true;
							FloatWindowManager.getInstance()
									.applyFloatWindow(SecurityActivity.this,true);
						}
					}
				}
			};
		}
	}

	private void initView() {
		mActionBar = (CompActionBar) findViewById(R.id.actionbar);
		mActionBar.setMenuItemClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mMode == MODE_CREATE) {
                    if (mMailTitle.isSelected()) {
                        // 邮箱
                        String string = mMailEditText.getText().toString();
                        // The mail is stored only when it is non-empty and MailUtils.checkMail
                        // accepts it. Otherwise a toast is shown and the screen stays open.
                        if (!TextUtils.isEmpty(string)
                                && MailUtils.checkMail(string)) {
                            mLockPreferenceController.setSecurityMail(string);
							// mIpcNotifyClient is assigned at the end of initData, so it exists before the
							// menu can be tapped. The notification is sent before finish(), which may end
							// the process.
							notifySecureChange();
							finish();
                        } else {
                            Toast.makeText(SecurityActivity.this,
                                    R.string.question_mail_wrong_tip,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (mQuestionTitle.isSelected()) {
                        // 密保问题
                        String string = mAnswerEditText.getText().toString();
                        if (!TextUtils.isEmpty(string)) {
                            // The answer and the wheel's current question are stored together, so
                            // the saved question always belongs to the saved answer.
                            mLockPreferenceController.setSecurityAnswer(string);
                            mLockPreferenceController
                                    .setSecurityQuestion(mQuestionString);
							notifySecureChange();
							finish();
                        } else {
                            Toast.makeText(SecurityActivity.this,
                                    R.string.question_answer_wrong_tip,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (mMode == MODE_QUESTION_FIND) {
                    String answer = mLockPreferenceController
                            .getSecurityAnswer();
                    // The comparison is exact String.equals: case and surrounding spaces count.
                    if (answer
                            .equals(mAnswerEditText.getText().toString())) {
                        // mPermissionListener handles the case where the float window permission
                        // is missing.
                        LockService.showModifyPasscode(SecurityActivity.this, mPermissionListener);
                        LogUtil.logi("xliang", "secure show create");
                    } else {
                        Toast.makeText(SecurityActivity.this,
                                R.string.question_answer_find_wrong,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
		mActionBar.setMenuItemDrawable(R.drawable.ic_action_accept);
		mActionBar.setBackgroundColor(Color.TRANSPARENT);

		mMailTitle = (TextView) findViewById(R.id.question_mail_tilte);
		mMailTitle.setOnClickListener(this);
		mMailAnswerLayout = findViewById(R.id.question_mail_answer_layout);
		mMailEditText = (EditText) findViewById(R.id.question_mail_answer);
		mMailEditText.setSingleLine();

		mQuestionTitle = (TextView) findViewById(R.id.question_question_tilte);
		mQuestionTitle.setOnClickListener(this);
		mQuestionAnswerLayout = findViewById(R.id.question_answer_layout);
		mAnswerEditText = (EditText) findViewById(R.id.question_answer);
		mAnswerEditText.setSingleLine();
		mWheelViwe = (WheelView) findViewById(R.id.question_wheelview);
	}
	
	
	private void notifySecureChange() {
		// Sends message code 25018 with the secure preferences under key "secure_settings", in a
		// Bundle set as msg.obj.
		Message msg = Message.obtain(null, 25018);
		Bundle data = new Bundle();
		data.putParcelable("secure_settings", LockDataManager.getInstance(this).getLockSecurePreferences());
		msg.obj = data;
		LogUtil.logd("settingipc", "secure main notify");
		mIpcNotifyClient.sendMsgToServer(msg);
	}

	/**
	 * A missing intent or extra falls back to MODE_CREATE. Any other unknown value matches no case
	 * below and takes the non-create path.
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent == null) {
			mMode = MODE_CREATE;
		} else {
			mMode = intent.getIntExtra(INTENT_MODE_EXTRA, MODE_CREATE);
		}
		switch (mMode) {
		case MODE_QUESTION_FIND:
			mActionBar
					.setTitle(getString(R.string.lock_count_down_forget_password));
			// Shows only the question path, with the stored question as read-only text in place of
			// the wheel.
			mQuestionTitle.setSelected(true);
			mMailTitle.setVisibility(View.GONE);
			mMailAnswerLayout.setVisibility(View.GONE);
			mWheelViwe.setVisibility(View.GONE);
			TextView findQuestion = (TextView) findViewById(R.id.securety_find_question_content);
			findQuestion.setVisibility(View.VISIBLE);
			ImageView findQuestionLine = (ImageView) findViewById(R.id.securety_find_question_content_line);
			findQuestionLine.setVisibility(View.VISIBLE);
			String string = mLockPreferenceController.getSecurityQuestion();
			if (!TextUtils.isEmpty(string)) {
				findQuestion.setText(string);
			}
			break;
		case MODE_MAIL_FIND:
			mActionBar.setTitle(getString(R.string.lock_count_down_forget_password));
			mMailTitle.setSelected(true);
			mQuestionTitle.setVisibility(View.GONE);
			mQuestionAnswerLayout.setVisibility(View.GONE);
			break;
		case MODE_CREATE:
			// Create mode starts on the question path. The mail layout stays hidden until the mail
			// title is tapped.
			mQuestionTitle.setSelected(true);
			// No up icon here, so back press is the only exit. onBackPressed blocks it until a
			// security method exists.
			mActionBar.setUpToHomeDrawable(0);
			mActionBar.setTitle(getResources().getString(
					R.string.setting_security_settings));
			mMailAnswerLayout.setVisibility(View.GONE);
			break;
		}
		if (mMode == MODE_CREATE) {
			String[] datas = getResources()
					.getStringArray(R.array.security_question);
			ArrayList<String> l = new ArrayList<String>(Arrays.asList(datas));
			mWheelViwe.setData(l);
			mWheelViwe.setOnSelectListener(new WheelView.OnSelectListener() {
				@Override
				public void onSelect(String text) {
					mQuestionString = text;
				};
			});
			// Preselects the stored question if it is still in the resource array. If it is not
			// found, the wheel keeps its own default selection.
			String question = mLockPreferenceController.getSecurityQuestion();
			if (!TextUtils.isEmpty(question)) {
				int indexOf = l.indexOf(question);
				if (indexOf != -1) {
					mWheelViwe.setSelected(indexOf);
				}
				mQuestionString = question;
			}
			// The wheel selection sets the starting question; onSelect keeps it current after
			// that.
			mQuestionString = l.get(mWheelViwe.getSelected());
			String answer = mLockPreferenceController.getSecurityAnswer();
			if (!TextUtils.isEmpty(answer)) {
				mAnswerEditText.setText(answer);
				// Places the caret after the prefilled answer.
				mAnswerEditText.setSelection(answer.length());
			}
		} else {
			mActionBar.setUpToHomeClickOnListener(new View.OnClickListener() {
				
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SecurityActivity.this.onBackPressed();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// With nothing stored, the find screens show the empty state and drop the accept icon.
			if (!SecurityUtils.hasSecurty(this)) {
				findViewById(R.id.securty_container).setVisibility(View.GONE);
				findViewById(R.id.securty_none).setVisibility(View.VISIBLE);
				mActionBar.setMenuItemDrawable(0);
			}
		}
		// The IPC client is bound last, after all views exist. Replies arrive in handleIPCMessage.
		mIpcNotifyClient = new IpcClient(this, 2);
		mIpcNotifyClient.doBind(LockService.class, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume, so the empty state follows changes made while the screen was
		// paused. Create mode always shows the form.
		if (mMode != MODE_CREATE) {
			if (!SecurityUtils.hasSecurty(this)) {
				findViewById(R.id.securty_container).setVisibility(View.GONE);
				findViewById(R.id.securty_none).setVisibility(View.VISIBLE);
				mActionBar.setMenuItemDrawable(0);
			} else {
				findViewById(R.id.securty_container).setVisibility(
						View.VISIBLE);
				findViewById(R.id.securty_none).setVisibility(View.GONE);
				mActionBar.setMenuItemDrawable(R.drawable.ic_action_accept);
			}
		} else {
			findViewById(R.id.securty_container).setVisibility(
					View.VISIBLE);
			findViewById(R.id.securty_none).setVisibility(View.GONE);
			mActionBar.setMenuItemDrawable(R.drawable.ic_action_accept);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Switches between the mail and question paths. Tapping the title that is already selected
		// changes nothing.
		if (v == mMailTitle) {
			if (!mMailTitle.isSelected()) {
				mMailTitle.setSelected(true);
				mQuestionTitle.setSelected(false);
				mMailAnswerLayout.setVisibility(View.VISIBLE);
				mQuestionAnswerLayout.setVisibility(View.GONE);
			}
		} else if (v == mQuestionTitle) {
			if (!mQuestionTitle.isSelected()) {
				mMailTitle.setSelected(false);
				mQuestionTitle.setSelected(true);
				mMailAnswerLayout.setVisibility(View.GONE);
				mQuestionAnswerLayout.setVisibility(View.VISIBLE);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		// Releases the binding made in initData.
		if (mIpcNotifyClient != null) {
			mIpcNotifyClient.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Create mode cannot be left until SecurityUtils.hasSecurty reports a saved method. The
		// find modes send 25008 to the server before closing.
		if (mMode == MODE_CREATE) {
			if (!SecurityUtils.hasSecurty(this)) {
				Toast.makeText(this, R.string.question_answer_quit_tip,
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			if (mIpcNotifyClient != null) {
				mIpcNotifyClient.sendMsgToServer(Message.obtain(null, 25008));
			}
		}
		finish();
	}

	@Override
	public void handleIPCMessage(Message info) {
		switch (info.what) {
		// A passcode reset reported over IPC closes this screen.
		case SecurityConstants.IpcCodes.IPC_MSG_RESET_LOCK_PASSCODE:
			finish();
			break;
		}
	}

	@Override
	public void finish() {
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		// Runs before super.finish(). In this class the process ends here, so code placed after a
		// finish() call does not get to run.
		shouldKillSelf();
		super.finish();
	}
	
	protected void shouldKillSelf(){
		Process.killProcess(Process.myPid());
	}
}
