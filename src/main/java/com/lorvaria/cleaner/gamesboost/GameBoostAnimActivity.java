/*
 * Plays a boost animation for the game passed in the launching Intent, then opens that game by
 * package name. While the result view animates, init reads the "gameboost" extra, sets the icon,
 * refreshes the stored record on a background thread, registers a main-looper handler with
 * BoostManager and starts a running-app scan. The handler stops the scanned apps, records the
 * freed count from progress messages, and on the finish message runs the enter-game animation and
 * shows a toast. When the view's animation ends, the game is opened unless the activity was
 * stopped, and the activity always finishes.
 */
package com.lorvaria.cleaner.gamesboost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.AnimationController;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.gamesboost.View.GameBoostResultView;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.utils.NavigationUtils;

import java.util.ArrayList;

public class GameBoostAnimActivity extends AppCompatActivity {

  /**
   * Holds arg1 of the latest stop-progress message; a value of 0 at finish means no toast and no
   * last-boost time is recorded.
   */
  private int mFreeNumber;
  /**
   * Set in onStop and never cleared, so once the activity is stopped, later scan results are
   * ignored and the game is not opened.
   */
  private boolean isPause;
  private GameBoostResultView mResultView;
  private BoostManager mBoostManager;
  private AnimHandler mHandler;
  String mPakName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_boost_anim);


    mResultView = findViewById(R.id.result_view);
    mResultView.setmListener(new GameBoostResultView.ResultViewListener() {
      @Override
      public void onAnimationEnd() {
        // The game is opened only if the user has not left; finish runs either way.
        if (!isPause) {
          NavigationUtils
              .gotoActivityByPackageName(getApplicationContext(), mPakName);
        }
        finish();
      }
    });
    mResultView.startAnim();
    init();


  }

  private void init() {
    Intent intent = getIntent();
    GameBoostAppInfo boostAppInfo = intent.getParcelableExtra("gameboost");
    // A launch without the "gameboost" extra makes boostAppInfo null, and this line throws
    // NullPointerException.
    mPakName = boostAppInfo.getPackageName();
    Drawable iconDrawable = AppIconUtils.getAppIcon(getApplicationContext(), mPakName);
    Bitmap iconBitmap = DensityUtil.createBitmapFromDrawable(iconDrawable);
    // If the drawable could not be converted, the icon is left unset and the view keeps whatever
    // it shows by default.
    if (iconBitmap != null && !iconBitmap.isRecycled()) {
      mResultView.setIconBitmap(iconBitmap);
    }
    mBoostManager = BoostManager.getInstance(getApplicationContext());
    //更新一次数据
    GameBoostManager.getInstance()
        .AsyncUpdateBoostAppFromDB(getApplicationContext(), boostAppInfo);

    // Bound to the main looper so BoostManager callbacks can touch views directly.
    mHandler = new AnimHandler(getMainLooper());
    // Registered before the scan starts so the running-app result cannot arrive before a listener
    // exists.
    mBoostManager.addCallBackHandler(mHandler);
    //触发一次正在运行的app的扫描
    mBoostManager.loadRunningAppInfos();
  }

  @Override
  protected void onStop() {
    isPause = true;
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any queued finish message and unregisters, so the manager no longer posts into this
    // destroyed activity.
    mHandler.removeMessages(BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH);
    mBoostManager.cleanCallBackHandler(mHandler);
    mHandler = null;
  }

  private void handlerRunningAppData(Message msg) {
    if (msg.obj != null) {
      //停止指定的进程
      if (isPause) {
        return;
      }
      ArrayList AppInfoArr = (ArrayList) msg.obj;

      AnimationController.getInstance(getApplicationContext())
          .setAnimationType(7);
      mBoostManager.stopApp(AppInfoArr, false);
    }
  }


  private class AnimHandler extends android.os.Handler {

    public AnimHandler(Looper mainLooper) {
      super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;
      switch (what) {
        //正在运行的应用列表
        case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH:
          handlerRunningAppData(msg);
          break;
        //已释放的应用数量
        case BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS:
          mFreeNumber = msg.arg1;
          break;
        //加速结束
        case BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH:
          if (TextUtils.isEmpty(mPakName)) {
            return;
          } else {
            //进入游戏列表
            mResultView.enterGamesAnim();
          }

          // For example, 3 freed apps gives a toast formatted with 3, while 0 returns early with
          // no toast.
          if (mFreeNumber == 0) {
            return;
          }

          String boostResultPopUpWindows = String
              .format(getResources().getString(R.string.boost_apps_was_fress), mFreeNumber);
          Toast.makeText(GameBoostAnimActivity.this, boostResultPopUpWindows, Toast.LENGTH_SHORT)
              .show();
          // Clears any further queued finish messages so the toast is not repeated.
          removeMessages(what);
          BoostManager.getInstance(getApplicationContext()).setLastBoostTime();
          break;
      }
    }
  }
}
