package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The ad layer's web page for a "webview" launch request: the page at htmlUrl in a SceneWebFragment,
 * full screen when isFullScreen is set, under its title in the action bar unless showTitle is false. The app's
 * /web/CommonWebViewPage route opens it with html and title.
 */
public class SceneWebActivity extends AppCompatActivity {

    public static final String EXTRA_HTML_URL = "htmlUrl";
    public static final String EXTRA_FULL_SCREEN = "isFullScreen";
    private static final String EXTRA_HTML = "html";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SHOW_TITLE = "showTitle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true) && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (savedInstanceState == null) {
            SceneWebFragment page = SceneWebFragment.newInstance();
            String url = getIntent().getStringExtra(EXTRA_HTML_URL);
            page.setUrl(url != null ? url : getIntent().getStringExtra(EXTRA_HTML));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        } else {
            SceneWebFragment page = SceneWebFragment.newInstance();
            String url = getIntent().getStringExtra(EXTRA_HTML_URL);
            page.setUrl(url != null ? url : getIntent().getStringExtra(EXTRA_HTML));
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
        }
    }
}
