/*
 * Decodes images for the image loader. It turns application_icon URIs into bitmaps of installed
 * app or component icons, or of bundled drawables. Any other URI, and any icon lookup that yields
 * null, goes to the base decoder.
 */
package com.veltatro.imageloader;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.R;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class IconBitmapDecoder extends BaseImageDecoder {

    /**
     * Needed for icon lookup and resources; when it is null, every URI goes to the base decoder.
     */
    private final Context context;

    private static final String EMPTY_TAG = "";

    public IconBitmapDecoder(boolean isDebug, Context context) {
        super(isDebug);
        this.context = context;
    }

    @Override
    public Bitmap decode(ImageDecodingInfo decodingInfo)  throws IOException {
        Bitmap bt = decodeIcon(decodingInfo);
        // A null from decodeIcon means the URI was not an icon address or no icon was produced, so
        // normal stream decoding is tried instead.
        return bt != null ? bt : super.decode(decodingInfo);
    }

    private Bitmap decodeIcon(ImageDecodingInfo decodingInfo) {
        if (context == null || decodingInfo == null) {
            return null;
        }
        final String imageUri = decodingInfo.getOriginalImageUri();
        Log.i("IconDecoder","imageUri:"+imageUri);
        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
            return null;
        }
        if (AppIconUrls.isComponentIconUrl(imageUri)) {
            //根据组件获取图标，失败时根据包名获取
            Drawable d = null;
            ComponentName cn = AppIconUrls.parseComponentFromIconUrl(imageUri);
            if (!TextUtils.isEmpty(cn.getClassName())) {
                d = AppUtils2.getComponentIcon(context, cn);
            }
            // If no component icon is found, the package's app icon is used instead.
            if (d == null) {
                String pkg = cn.getPackageName();
                d = AppUtils2.getAppIcon(context, pkg);
            }
            return DensityUtil.createBitmapFromDrawable(d);
        } else if (AppIconUrls.isAppIconUrl(imageUri)) {
            //根据包名获取图标
            String pkg = AppIconUrls.parsePkgFromIconUrl(imageUri);
            if (pkg == null || TextUtils.isEmpty(pkg)) {
                return null;
            }
            // These setting-state keys and two system packages map to drawables bundled in the
            // app's resources rather than to the icon from the package lookup.
            if (pkg.equals("setting_wifi_state")) {
                //特殊的设置项使用对应的图标
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_wifi);
            } else if (pkg.equals("setting_incoming_phone_state")) {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_calling);
            } else if (pkg.equals("setting_mobile_data_state")) {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_data);
            } else if (pkg.equals("setting_bluetooth_state")) {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_bluetooth);
            } else if (pkg.equals("com.android.settings")) {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_setting);
            } else if (pkg.equals("com.android.packageinstaller")) {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_install);
            }
            Drawable d = AppUtils2.getAppIcon(context, pkg);
            return DensityUtil.createBitmapFromDrawable(d);
        }
        // Reached for other schemes such as http, which decode() then passes to the base decoder.
        return null;
    }
   
}
