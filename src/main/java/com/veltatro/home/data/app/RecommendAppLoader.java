/*
 * Builds an optional recommendation category from a bundled JSON asset that lists package names
 * with tip ids. The constructor parses the asset into ordered (package, tip id) pairs. getApps
 * then walks those pairs in file order, picks the installed apps with each package, gives them a
 * localized tip and stops at four items. The result holds one category, or is empty when nothing
 * matched.
 */
package com.veltatro.home.data.app;

import android.content.Context;
import android.util.Pair;

import com.veltatro.utils.FileUtils;
import com.veltatro.utils.LogUtil;
import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAppLoader implements AppLoader<AppCategory>{
    public static final String CATEGOTY_RECOMMEND = "categoty_recommend";
    private List<AppInfo> apps;
    private List<Pair<String,Integer>> pkgTipPairs;
    public RecommendAppLoader(Context context,List<AppInfo> appInfos) {
        loadRecommendConfig(context);
        this.apps = appInfos;
    }

    @Override
    public List<AppCategory> getApps(Context context) {
        AppCategory recommendCategory = new AppCategory();
        recommendCategory.setCategory(CATEGOTY_RECOMMEND);

        // Priority follows the asset order, not the app list order. The same package installed
        // twice fills two of the four slots: pairs [X, Y, Z, W] with X present twice give X, X, Y,
        // Z.
        for (int k = 0; k < pkgTipPairs.size() && recommendCategory.getItemCount() < 4; k++) {
            String pkgName = pkgTipPairs.get(k).first;
            int textId = pkgTipPairs.get(k).second;
            for(int i = 0;i < apps.size();i++){
                AppInfo appInfo = apps.get(i);
                if(appInfo.getAppPkgName().equals(pkgName)){
                    // The AppInfo comes from the shared installed-app list, so the tip also
                    // appears on the same entry in its letter category.
                    appInfo.setAppTip(getTipText(textId));
                    recommendCategory.addItem(appInfo);
                    // Leaves the inner loop at four items; the outer loop's count check then ends
                    // the walk.
                    if(recommendCategory.getItemCount() == 4){
                        break;
                    }
                }

                if(recommendCategory.getItemCount() == 4){
                    break;
                }

            }
        }

        List<AppCategory> result = new ArrayList<>();
        if(recommendCategory.getItemCount() != 0){
            result.add(recommendCategory);
        }
        return result;
    }


    private void loadRecommendConfig(Context context){
        long t = System.currentTimeMillis();
        pkgTipPairs = new ArrayList<>();
        String jsonStr = FileUtils.readTextFromAssert(context, "lock_recomment");
        try {
            // Each element should be an object with "pkg" and "tipid". Elements that are not
            // objects are skipped, and a missing "tipid" reads as 0, which gives an empty tip.
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    String pkg = jsonObject.optString("pkg");
                    int tipid = jsonObject.optInt("tipid");
                    Pair<String,Integer> pair = new Pair<>(pkg,tipid);
                    pkgTipPairs.add(pair);
                }
            }
        } catch (JSONException e) {
            // If the text is not a JSON array, the exception is logged and the pair list stays
            // empty, so getApps returns an empty list.
            e.printStackTrace();
        }
        // Logs how many milliseconds the asset load took.
        LogUtil.logi("jdoe","recinfo time ="+( System.currentTimeMillis() - t));
    }

    /**
     * Maps tip ids 1 to 14 to localized strings through the application context from
     * AppContextHolder; any other id gives an empty string.
     */
    private static String getTipText(int textId) {
        String text = "";
        Context context = AppContextHolder.getContext();
        switch (textId) {
            case 1:
                text = context.getString(R.string.lock_rec_life_privacy);
                break;
            case 2:
                text = context.getString(R.string.lock_rec_communication);
                break;
            case 3:
                text = context.getString(R.string.lock_rec_email);
                break;
            case 4:
                text = context.getString(R.string.lock_rec_gallery);
                break;
            case 5:
                text = context.getString(R.string.lock_rec_chat);
                break;
            case 6:
                text = context.getString(R.string.lock_rec_download);
                break;
            case 7:
                text = context.getString(R.string.lock_rec_voice_record);
                break;
            case 8:
                text = context.getString(R.string.lock_rec_vending);
                break;
            case 9:
                text = context.getString(R.string.lock_rec_facebook);
                break;
            case 10:
                text = context.getString(R.string.lock_rec_vedio);
                break;
            case 11:
                text = context.getString(R.string.lock_rec_youtube);
                break;
            case 12:
                text = context.getString(R.string.lock_rec_google_plus);
                break;
            case 13:
                text = context.getString(R.string.lock_rec_file);
                break;
            case 14:
                text = context.getString(R.string.lock_rec_twitter);
                break;
            default:
                break;
        }
        return text;

    }
}
