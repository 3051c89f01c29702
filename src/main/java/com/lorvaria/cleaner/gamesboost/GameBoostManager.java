/*
 * Keeps the game whitelist in the database and tells listeners when it changes. One shared
 * instance offers each insert, remove, update and load in two forms: a synchronous one and one
 * that runs on a new Thread. Each call opens its own GamesWhiteDbHelper. The asynchronous load
 * returns its result as a LOAD_GAME_BOOST_FINISH message on the caller's handler, and the other
 * asynchronous calls give no completion signal. Handlers registered through
 * addGameBoostDataChangeHandler receive their own copy of every message passed to
 * notifyDataChange.
 */
package com.lorvaria.cleaner.gamesboost;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvaria.cleaner.base.model.CallBackModel;
import com.lorvaria.cleaner.database.GamesWhiteDbHelper;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;

import java.util.ArrayList;

public class GameBoostManager extends CallBackModel {

  public static final int LOAD_GAME_BOOST_FINISH = 1;
  public static final int REMOVE_GAME_BOOST_FINISH = 2;

  /**
   * Listeners for notifyDataChange; the list is created on the first add and emptied in onDestroy.
   */
  public ArrayList<Handler> handlerData;

  /**
   * Holder idiom: the JVM creates the instance once, on the first getInstance call, with class
   * initialisation making it thread-safe.
   */
  private static final class InstanceHolder {

    private static GameBoostManager instance = new GameBoostManager();
  }

  public static GameBoostManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * 获取游戏白名单应用，同步运行
   * @param context 上下文
   * @return 游戏应用列表
   */
  public ArrayList<GameBoostAppInfo> loadGameBoostAppFromDB(Context context) {
    GamesWhiteDbHelper db = new GamesWhiteDbHelper(context.getApplicationContext());
    ArrayList<GameBoostAppInfo> gameBoostAppInfoList = db.query();
    return gameBoostAppInfoList;
  }

  /**
   * 获取游戏白名单应用列表，异步接口
   * @param context 上下文
   * @param handler 数据回调的handler
   */
  public void AsyncLoadGameBoostAppFromDB(final Context context, final Handler handler) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        GamesWhiteDbHelper db = new GamesWhiteDbHelper(context.getApplicationContext());
        // The message comes from the caller's handler, so it is delivered on that handler's
        // looper; obj may be null if the query returns null, and receivers check for this.
        Message msg = handler.obtainMessage();
        msg.obj = db.query();
        msg.what = LOAD_GAME_BOOST_FINISH;
        handler.sendMessage(msg);
      }
    }).start();
  }

  /**
   * 添加游戏应用白名单列表数据到数据库
   * @param context 上下文
   * @param gameBoostAppInfo 应用数据
   */
  public void addGameBoostApp2DB(Context context, GameBoostAppInfo gameBoostAppInfo) {
    GamesWhiteDbHelper db = new GamesWhiteDbHelper(context);
    db.insert(gameBoostAppInfo);
    db.close();
  }

  /**
   * 添加游戏应用白名单列表数据到数据库,异步调用
   * @param context 上下文
   * @param gameBoostAppInfo 应用数据
   */
  public void AsyncAddGameBoostApp2DB(final Context context, final GameBoostAppInfo gameBoostAppInfo) {
    // Fire-and-forget: nothing orders this thread against other async calls, so a load started
    // right after may not yet see the insert.
    new Thread(new Runnable() {
      @Override
      public void run() {
        GamesWhiteDbHelper db = new GamesWhiteDbHelper(context);
        db.insert(gameBoostAppInfo);
        db.close();
      }
    }).start();

  }

  /**
   * 从数据库移除游戏应用白名单列表的数据
   * @param context 上下文
   * @param gameBoostAppInfo 应用数据
   */
  public void removeBoostAppFromDB(Context context, GameBoostAppInfo gameBoostAppInfo) {
    GamesWhiteDbHelper db = new GamesWhiteDbHelper(context);
    // Only the package name is passed to remove; the other fields of the info are not used.
    db.remove(gameBoostAppInfo.getPackageName());
    db.close();
  }

  /**
   * 从数据库移除游戏应用白名单列表的数据
   * @param context 上下文
   * @param gameBoostAppInfo 应用数据
   */
  public void AsyncRemoveBoostAppFromDB(final Context context,
      final GameBoostAppInfo gameBoostAppInfo) {

    new Thread(new Runnable() {
      @Override
      public void run() {
        GamesWhiteDbHelper db = new GamesWhiteDbHelper(context);
        db.remove(gameBoostAppInfo.getPackageName());
        db.close();
      }
    }).start();
  }

  /**
   * 更新数据库的数据
   * @param context 上下文
   * @param gameBoostAppInfo 应用数据
   */
  public void updateBoostAppFromDB(Context context, GameBoostAppInfo gameBoostAppInfo) {
    GamesWhiteDbHelper db = new GamesWhiteDbHelper(context);
    db.update(gameBoostAppInfo);
    db.close();
  }

  /**
   * 更新数据库的数据
   * @param context 上下文
   * @param gameBoostAppInfo 应用数据
   */
  public void AsyncUpdateBoostAppFromDB(final Context context,
      final GameBoostAppInfo gameBoostAppInfo) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        GamesWhiteDbHelper db = new GamesWhiteDbHelper(context);
        db.update(gameBoostAppInfo);
        db.close();
      }
    }).start();
  }

  /**
   * Clearing the list leaves the field non-null, so a later add reuses the same list.
   */
  public void onDestroy() {

    //取消所有消息的发送
    destroy();

    //释放所有的handler引用
    if (handlerData != null) {
      handlerData.clear();
    }
  }

  public void addGameBoostDataChangeHandler(Handler handler) {

    // Duplicates are not checked, so a handler added twice receives each message twice.
    if (handlerData == null) {
      handlerData = new ArrayList<>();
    }
    handlerData.add(handler);
  }

  public void notifyDataChange(Message message) {
    if (handlerData != null) {
      for (Handler h : handlerData) {
        Message msg;
        // Handler.obtainMessage never returns null, so each handler gets a fresh copy; this is
        // needed because a single Message can be queued only once. Only what and obj are copied,
        // so for example REMOVE_GAME_BOOST_FINISH with obj 2 reaches every handler as what 2, obj
        // 2, and arg1 and arg2 are lost.
        if (h.obtainMessage(message.what) != null) {
          msg = new Message();
          msg.what = message.what;
          msg.obj = message.obj;
        } else {
          msg = message;
        }
        h.sendMessage(msg);
      }
    }
  }
}
