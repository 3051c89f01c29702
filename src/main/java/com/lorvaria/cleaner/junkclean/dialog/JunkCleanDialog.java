/*
 * Shows a centred, full-width, untitled dialog built from the junk_clean_dialog layout. A
 * DialogInitializer fills its title and content areas when the dialog is created. Setters attach
 * click listeners to the layout's cancel, clean, detail and ignore views, and dismiss drops the
 * cancel and clean listeners.
 */
package com.lorvaria.cleaner.junkclean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class JunkCleanDialog extends Dialog {
    private ViewGroup topLayout;
    private LinearLayout contentLayout;
    private TextView cancelButton;
    private TextView cleanButton;
    private TextView detailButton;
    private TextView ignoreButton;
    private DialogInitializer initializer;

    /**
     * This constructor applies a theme but sets no initializer and removes no title, so onCreate
     * leaves both areas as inflated.
     */
    public JunkCleanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public JunkCleanDialog(Context context, DialogInitializer initializer) {
        super(context);
        // The no-title feature has to be requested before setContentView runs in onCreate, so it
        // is done in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.initializer = initializer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflation must come before initViews, which looks up views in it; the window size is set
        // last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_clean_dialog);
        initViews();
        setupWindow();
    }

    private void initViews() {
        topLayout = (ViewGroup) findViewById(R.id.top_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        cancelButton = (TextView) findViewById(R.id.button_cancel);
        cleanButton = (TextView) findViewById(R.id.button_uninstall);
        detailButton = (TextView) findViewById(R.id.content_detail);
        ignoreButton = (TextView) findViewById(R.id.content_ignore);

        // The initializer runs once here, after the top and content containers have been found.
        applyInitializer();
    }

    private void applyInitializer() {
        if (initializer != null) {
            initializer.onInitDiglogTitle(topLayout);
            initializer.onInitDiglogContent(contentLayout);
        }
    }

    /**
     * Width MATCH_PARENT and height WRAP_CONTENT make the dialog span the window width and grow
     * with its content, centred.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * The button fields are set only in onCreate, which runs when the dialog is first shown or
     * created, so these setters have no effect if called earlier.
     */
    public void setCancelOnClickListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setCleanOnClickListener(View.OnClickListener listener) {
        if (cleanButton != null) {
            cleanButton.setOnClickListener(listener);
        }
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        if (detailButton != null) {
            detailButton.setOnClickListener(listener);
        }
    }

    public void setIgnoreClickListener(View.OnClickListener listener) {
        if (ignoreButton != null) {
            ignoreButton.setOnClickListener(listener);
        }
    }

    @Override
    public void dismiss() {
        // After dismissing, the cancel and clean listeners are cleared; the detail and ignore
        // views keep theirs.
        super.dismiss();
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
        }
        if (cleanButton != null) {
            cleanButton.setOnClickListener(null);
        }
    }

    /**
     * Callbacks invoked from onCreate: the title one receives the top_layout container and the
     * content one receives content_layout.
     */
    public interface DialogInitializer {
        void onInitDiglogTitle(ViewGroup parent);

        void onInitDiglogContent(ViewGroup parent);
    }
}
