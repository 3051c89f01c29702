/*
 * Builds a JunkCleanDialog suited to the kind of junk in a JunkCleanInfo, plus a generic
 * confirmation dialog. Each dialog gets an anonymous DialogInitializer whose two callbacks run
 * when the dialog is created. The title callback shows a name and, for some types, an app icon.
 * The content callback shows a size line and, depending on the type, a path, a description or
 * extra actions. The callbacks capture info and context, so values are read when the dialog is
 * created rather than when the factory is called.
 */
package com.lorvaria.cleaner.junkclean.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.junkclean.IJunkType;
import com.lorvaria.cleaner.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class JunkDialogFactory {
    /**
     * Shared image options: icons are cached in memory, and the launcher icon is shown while
     * loading, for an empty address and on failure.
     */
    private static final DisplayImageOptions APP_ICON_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.mipmap.ic_launcher)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .build();

    /**
     * Returns null for a null info and for any type the switch does not handle, so callers must
     * check before showing.
     */
    public static JunkCleanDialog getDialogByJunkType(final Context context, final JunkCleanInfo info) {
        if (info == null) {
            return null;
        }
        JunkCleanDialog dialog = null;
        switch (info.getType()) {
            // App cache: the title shows the app's icon, loaded by package name, and its name.
            case CACHE:
                dialog = new JunkCleanDialog(context, new JunkCleanDialog.DialogInitializer() {
                    @Override
                    public void onInitDiglogTitle(ViewGroup parent) {
                        ImageView iconView = parent.findViewById(R.id.app_icon);
                        TextView nameView = parent.findViewById(R.id.app_name);
                        nameView.setText(info.getName());

                        AppIconUrls.loadAppIcon(info.getPackageName(), iconView, APP_ICON_OPTIONS);

                    }

                    @Override
                    public void onInitDiglogContent(ViewGroup parent) {
                        Resources resources = context.getResources();
                        TextView fileSizeView = parent.findViewById(R.id.content_file_size);
                        // The size line formats the byte count through
                        // FileSizeUtils.computeFileSize into the total-size string.
                        fileSizeView.setText(String.format(resources.getString(R.string.junk_clean_dialog_total_file_size), FileSizeUtils.computeFileSize(info.getFileSize())));
                        fileSizeView.setVisibility(View.VISIBLE);

                        TextView pathView = parent.findViewById(R.id.content_path);
                        // The path line is shown only for non-system entries; for system ones it
                        // keeps its inflated visibility.
                        if (!info.isSystem()) {
                            pathView.setText(String.format(resources.getString(R.string.junk_clean_dialog_file_path), info.getPath()));
                            pathView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            // APK files and ad junk share one dialog and differ only in the title text.
            case APK_FILE:
            case AD_JUNK:
                dialog = new JunkCleanDialog(context, new JunkCleanDialog.DialogInitializer() {
                    @Override
                    public void onInitDiglogTitle(ViewGroup parent) {
                        ImageView iconView = parent.findViewById(R.id.app_icon);
                        TextView nameView = parent.findViewById(R.id.app_name);
                        // These types show no icon, and the top area is given a fixed height for
                        // icon-less titles.
                        iconView.setVisibility(View.GONE);
                        Resources resources = context.getResources();
                        // APK entries wrap the name in the APK title string, while ad junk shows
                        // the bare name.
                        if (info.getType() == IJunkType.APK_FILE) {
                            nameView.setText(String.format(resources.getString(R.string.junk_clean_dialog_apk_title), info.getName()));
                        } else {
                            nameView.setText(info.getName());
                        }
                        // The replacement LinearLayout params set the width to MATCH_PARENT and
                        // the height to the icon-less title height.
                        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelSize(R.dimen.common_dialog_top_without_icon_height)));
                    }

                    @Override
                    public void onInitDiglogContent(ViewGroup parent) {
                        Resources resources = context.getResources();
                        TextView fileSizeView = parent.findViewById(R.id.content_file_size);
                        fileSizeView.setText(String.format(resources.getString(R.string.junk_clean_dialog_total_file_size), FileSizeUtils.computeFileSize(info.getFileSize())));
                        fileSizeView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Big files show the name without an icon, plus size and path lines with no system
            // check.
            case BIG_FILE:
                dialog = new JunkCleanDialog(context, new JunkCleanDialog.DialogInitializer() {
                    @Override
                    public void onInitDiglogTitle(ViewGroup parent) {
                        ImageView iconView = parent.findViewById(R.id.app_icon);
                        TextView nameView = parent.findViewById(R.id.app_name);
                        iconView.setVisibility(View.GONE);
                        nameView.setText(info.getName());
                        Resources resources = context.getResources();
                        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelSize(R.dimen.common_dialog_top_without_icon_height)));
                    }

                    @Override
                    public void onInitDiglogContent(ViewGroup parent) {
                        Resources resources = context.getResources();
                        TextView fileSizeView = parent.findViewById(R.id.content_file_size);
                        fileSizeView.setText(String.format(resources.getString(R.string.junk_clean_dialog_total_file_size), FileSizeUtils.computeFileSize(info.getFileSize())));
                        fileSizeView.setVisibility(View.VISIBLE);

                        TextView pathView = parent.findViewById(R.id.content_path);
                        pathView.setText(String.format(resources.getString(R.string.junk_clean_dialog_file_path), info.getPath()));
                        pathView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Residual files add a description line, formatted with the name, to the same content
            // big files get.
            case RESIDUAL_FILE:
                dialog = new JunkCleanDialog(context, new JunkCleanDialog.DialogInitializer() {
                    @Override
                    public void onInitDiglogTitle(ViewGroup parent) {
                        ImageView iconView = parent.findViewById(R.id.app_icon);
                        TextView nameView = parent.findViewById(R.id.app_name);
                        iconView.setVisibility(View.GONE);
                        nameView.setText(info.getName());
                        Resources resources = context.getResources();
                        parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelSize(R.dimen.common_dialog_top_without_icon_height)));
                    }

                    @Override
                    public void onInitDiglogContent(ViewGroup parent) {
                        Resources resources = context.getResources();
                        TextView fileSizeView = parent.findViewById(R.id.content_file_size);
                        fileSizeView.setText(String.format(resources.getString(R.string.junk_clean_dialog_total_file_size), FileSizeUtils.computeFileSize(info.getFileSize())));
                        fileSizeView.setVisibility(View.VISIBLE);

                        TextView pathView = parent.findViewById(R.id.content_path);
                        pathView.setText(String.format(resources.getString(R.string.junk_clean_dialog_file_path), info.getPath()));
                        pathView.setVisibility(View.VISIBLE);

                        TextView descView = parent.findViewById(R.id.content_desc);
                        descView.setText(String.format(resources.getString(R.string.junk_clean_dialog_residual_file_desc), info.getName()));
                        descView.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Running apps use the RAM string instead of the file-size one, and the detail and
            // ignore entries are shown.
            case MEMORY:
                dialog = new JunkCleanDialog(context, new JunkCleanDialog.DialogInitializer() {
                    @Override
                    public void onInitDiglogTitle(ViewGroup parent) {
                        ImageView iconView = parent.findViewById(R.id.app_icon);
                        TextView nameView = parent.findViewById(R.id.app_name);
                        AppIconUrls.loadAppIcon(info.getPackageName(), iconView, APP_ICON_OPTIONS);
                        nameView.setText(info.getName());
                    }

                    @Override
                    public void onInitDiglogContent(ViewGroup parent) {
                        Resources resources = context.getResources();
                        TextView fileSizeView = parent.findViewById(R.id.content_file_size);
                        fileSizeView.setText(String.format(resources.getString(R.string.junk_clean_dialog_total_ram_size), FileSizeUtils.computeFileSize(info.getFileSize())));
                        fileSizeView.setVisibility(View.VISIBLE);

                        TextView descView = parent.findViewById(R.id.content_desc);
                        descView.setText(R.string.junk_clean_dialog_running_app_desc);
                        descView.setVisibility(View.VISIBLE);

                        // These are the content_detail and content_ignore views that the dialog
                        // binds its detail and ignore listeners to, so those listeners must be set
                        // after the dialog is created.
                        View detailView = parent.findViewById(R.id.content_detail);
                        detailView.setVisibility(View.VISIBLE);
                        View ignoreView = parent.findViewById(R.id.content_ignore);
                        ignoreView.setVisibility(View.VISIBLE);

                    }
                });
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Builds a second confirmation dialog for any info, with an icon-less title showing the name
     * and one fixed description; there is no type switch, and info is read only in the callbacks
     * when the dialog is created.
     */
    public static JunkCleanDialog getSecondaryConfiDialog(final Context context, final JunkCleanInfo info) {
        JunkCleanDialog dialog = new JunkCleanDialog(context, new JunkCleanDialog.DialogInitializer() {
            @Override
            public void onInitDiglogTitle(ViewGroup parent) {
                ImageView iconView = parent.findViewById(R.id.app_icon);
                TextView nameView = parent.findViewById(R.id.app_name);
                iconView.setVisibility(View.GONE);
                nameView.setText(info.getName());
                Resources resources = context.getResources();
                parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.common_dialog_top_without_icon_height)));
            }

            @Override
            public void onInitDiglogContent(ViewGroup parent) {
                TextView descView = parent.findViewById(R.id.content_desc);
                // The description comes from a fixed string resource, and no size or path lines
                // are filled.
                descView.setText(R.string.junk_clean_dialog_big_file_secondary_config_desc);
                descView.setVisibility(View.VISIBLE);
            }
        });
        return dialog;
    }
}
