package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;
import com.veltatro.utils.DensityUtil;

import java.util.List;

/**
 * Launcher shortcuts.
 */
public class ShortcutUtils {

    private static final String GAMES_BOOST_SHORTCUT_ID = "games_boost";

    /**
     * Asks the launcher to pin a shortcut to the games screen, with the first game's icon.
     */
    public static void createGamesBoostShortcut(Context context, List<GameBoostAppInfo> games) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, "com.lorvaria.cleaner.shortcut.GamesBoostShortcutActivity");
        IconCompat icon = null;
        if (games != null && !games.isEmpty()) {
            Bitmap bitmap = DensityUtil.createBitmapFromDrawable(
                    AppIconUtils.getAppIcon(context, games.get(0).getPackageName()));
            if (bitmap != null) {
                icon = IconCompat.createWithBitmap(bitmap);
            }
        }
        if (icon == null) {
            icon = IconCompat.createWithResource(context, context.getApplicationInfo().icon);
        }
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, GAMES_BOOST_SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.games_boost_shortcut_name))
                .setIcon(icon)
                .setIntent(intent)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
