/*
 * Shows a floating dialog for one package: its icon, plus a message with the app's label in a
 * highlight colour. On confirm it hands an AppInfo for that package to LockAppManager as a locked
 * app. The constructor inflates the layout into this view. initPkg then fills the views and wires
 * the OK button, so it must run before the buttons do anything. getResolveInfo is the only way the
 * AppInfo leaves this class.
 */
package com.veltatro.services.floatview.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.services.floatview.FloatView;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppInstallView  extends FloatView {

    private final Context context;
    private AppInfo appInfo;

    public AppInstallView(Context context) {
        super(context);

        this.context = context;

        // Inflating with this view as root attaches the layout as children, so the findViewById
        // calls in the other methods search it.
        LayoutInflater.from(context).inflate(R.layout.dialog_layout_app_install, this);
    }

    /**
     * Returns false when the package can't be resolved or any later step throws; true means
     * appInfo, the text and the OK listener are all set.
     */
    public boolean initPkg(String pkg) {
        ImageView icon = (ImageView) findViewById(R.id.app_install_icon);
        TextView content = (TextView) findViewById(R.id.app_install_content);

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            appInfo = new AppInfo();
            appInfo.setAppName(pm.getApplicationLabel(info).toString());
            appInfo.setAppPkgName(pkg);

            // An out-of-memory error while loading the icon is swallowed so the dialog still
            // shows, keeping whatever image the layout already has.
            try {
                Drawable drawable = pm.getApplicationIcon(info);
                icon.setImageDrawable(drawable);
            } catch (OutOfMemoryError e) {
            }
            String string = String.format(getResources().getString(R.string.app_install_dialog_content), appInfo.getAppName());
            // The highlight starts at the first % of the raw template and spans the name's length,
            // e.g. a template "Lock %s?" gives index 5 and, for a name "Maps", the range 5 to 9.
            // Any exception here, including a range outside the text, ends in the false return
            // below.
            int index = getResources().getString(R.string.app_install_dialog_content).indexOf("%");
            SpannableString ss = new SpannableString(string);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_install_dialog_app_text_color)),
                    index, index + appInfo.getAppName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            content.setText(ss);
            // A later setOKClickListener call replaces this default action entirely, because a
            // View holds only one click listener.
            findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    LockAppManager.getInstance(context).addLockApp(getResolveInfo(), true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setOKClickListener(OnClickListener listener) {
        findViewById(R.id.btn_ok).setOnClickListener(listener);
    }

    public void setCancelClickListener(OnClickListener listener) {
        findViewById(R.id.btn_cancel).setOnClickListener(listener);
    }

    /**
     * Returns null until initPkg has succeeded; otherwise it sets the locked flag on the one
     * shared record and returns that same instance.
     */
    public AppInfo getResolveInfo() {
        if(appInfo != null) {
            appInfo.setLocked(true);
            return appInfo;
        }
        return null;
    }

    @Override
    public int getID() {
        return 1;
    }
}
