package com.lorvaria.cleaner.anim;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorvaria.cleaner.ad.BaseADResultLayout;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.view.BoostResultView;
import com.lorvaria.cleaner.junkclean.cpu.CPUResultView;

import java.util.ArrayList;

/**
 * Shows the result float views of boost, CPU cooling and junk clean over the screen. The views are
 * added to the application's window manager, so they stay when the screen that opened them
 * finishes, and are removed by the close calls (or AnimateService).
 */
public class ResultAnimHelper {

    private static BaseADResultLayout boostResultView;
    private static BaseADResultLayout cpuResultView;
    private static BaseADResultLayout junkResultView;

    /**
     * @param list package names, or AppInfo items, of the stopped apps
     * @param totalSize freed memory in bytes; -1 ends the result at once
     * @param isPower whether the apps are stopped through the accessibility service
     */
    public static void openBoostResultView(Context context, ArrayList<?> list, long totalSize, boolean isPower) {
        closeBoostResultView(context);
        BoostResultView view = new BoostResultView(context.getApplicationContext());
        view.setIsPower(isPower);
        boostResultView = view;
        show(context, view, toPackageNames(list), totalSize);
    }

    static BaseADResultLayout getBoostResultView() {
        return boostResultView;
    }

    public static void onBoostProgress(Context context, int progress, Long total, int max) {
        if (boostResultView != null) {
            boostResultView.setProgress(progress, total == null ? 0 : total, max);
        }
    }

    public static void onBoostEnd(Context context) {
        if (boostResultView != null) {
            boostResultView.issueEnd();
        }
    }

    public static void closeBoostResultView(Context context) {
        if (boostResultView != null) {
            boostResultView = close(context, boostResultView);
            BoostResultManager.onResultClosed();
        }
    }

    /**
     * @param list the cooled items, or null when the CPU needs no cooling
     */
    public static void openCPUCoolDown(Context context, ArrayList<String> list, double temp) {
        closeCPUResultView(context);
        cpuResultView = new CPUResultView(context.getApplicationContext(),
                list == null ? CPUResultView.ACTION_SCAN : CPUResultView.ACTION_COOLDOWN);
        show(context, cpuResultView, list, Math.round(temp));
        cpuResultView.issueEnd();
    }

    public static void closeCPUResultView(Context context) {
        cpuResultView = close(context, cpuResultView);
    }

    public static void openCleanResultView(Context context, ArrayList<String> list, long totalSize) {
        closeJunckCleanResultView(context);
        junkResultView = new BoostResultView(context.getApplicationContext());
        show(context, junkResultView, list, totalSize);
    }

    /**
     * The clean ran a short while ago: shows the size it freed then, and ends at once.
     */
    public static void openRecentlyCleanResultView(Context context, ArrayList<String> list, long totalSize, long cleanTime) {
        openCleanResultView(context, list, totalSize);
        junkResultView.issueEnd();
    }

    public static void onCleanEnd(Context context) {
        if (junkResultView != null) {
            junkResultView.issueEnd();
        }
    }

    public static void closeJunckCleanResultView(Context context) {
        junkResultView = close(context, junkResultView);
    }

    static void closeAll(Context context) {
        closeBoostResultView(context);
        closeCPUResultView(context);
        closeJunckCleanResultView(context);
    }

    private static ArrayList<String> toPackageNames(ArrayList<?> list) {
        ArrayList<String> names = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                names.add(item instanceof AppInfo ? ((AppInfo) item).getPackageName() : String.valueOf(item));
            }
        }
        return names;
    }

    private static void show(Context context, BaseADResultLayout view, ArrayList<String> list, long dataTime) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // The layout flies up inside a window-wide frame, since a window's root view doesn't move.
        FrameLayout frame = new FrameLayout(context.getApplicationContext());
        frame.addView(view);
        windowManager(context).addView(frame, lp);
        view.setData(list, dataTime);
        view.requestFocus();
    }

    private static BaseADResultLayout close(Context context, BaseADResultLayout view) {
        if (view != null) {
            View frame = (View) view.getParent();
            if (frame != null && frame.getParent() != null) {
                windowManager(context).removeView(frame);
            }
            view.cleanUp();
        }
        return null;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
