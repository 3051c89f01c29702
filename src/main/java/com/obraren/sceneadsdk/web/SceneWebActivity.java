package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * The ad layer's web page for a "webview" launch request: the page at htmlUrl in a SceneWebFragment,
 * full screen when isFullScreen is set. The app's /web/CommonWebViewPage route opens it with html and title.
 */
public class SceneWebActivity extends FragmentActivity {

    public static final String EXTRA_HTML_URL = "htmlUrl";
    public static final String EXTRA_FULL_SCREEN = "isFullScreen";
    private static final String EXTRA_HTML = "html";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        if (savedInstanceState == null) {
            SceneWebFragment page = SceneWebFragment.newInstance();
            String url = getIntent().getStringExtra(EXTRA_HTML_URL);
            page.setUrl(url != null ? url : getIntent().getStringExtra(EXTRA_HTML));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }
}
