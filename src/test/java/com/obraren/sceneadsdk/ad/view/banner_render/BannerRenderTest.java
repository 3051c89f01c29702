package com.obraren.sceneadsdk.ad.view.banner_render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obraren.sceneadsdk.ad.data.result.AdResult;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.view.RatioLayout;
import com.obraren.sceneadsdk.view.RoundImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BannerRenderTest {
    private Activity activity;
    private final AdResult<Object> imageAd = new AdResult<>(null, null, Collections.singletonList("http://127.0.0.1:1/a.png"));

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), SdkConfig.builder().build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void networkViewGoesInAsIsAndImagesGetTheAskedShape() {
        View adView = new View(activity);
        FrameLayout oldParent = new FrameLayout(activity);
        oldParent.addView(adView);
        FrameLayout container = new FrameLayout(activity);
        new ImageBannerRender(container).render(new AdResult<>(null, adView, null));
        assertSame(container, adView.getParent());

        FrameLayout plain = new FrameLayout(activity);
        new ImageBannerRender(plain).render(imageAd);
        FrameLayout round = new FrameLayout(activity);
        new ContainerBannerRender(round, 8).render(imageAd);
        FrameLayout empty = new FrameLayout(activity);
        new ContainerBannerRender(empty).render(new AdResult<>(null, null, Collections.emptyList()));
        assertEquals(ImageView.class, plain.getChildAt(0).getClass());
        assertTrue(round.getChildAt(0) instanceof RoundImageView);
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void ratioRenderSizesTheLayoutFromItsWidth() {
        RatioLayout layout = new RatioLayout(activity);
        activity.setContentView(layout, new FrameLayout.LayoutParams(400, FrameLayout.LayoutParams.WRAP_CONTENT));
        RatioBannerRender render = new RatioBannerRender(layout);
        render.setRatio(2f);
        render.render(imageAd);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, layout.getMeasuredHeight());
        assertEquals(1, layout.getChildCount());
    }
}
