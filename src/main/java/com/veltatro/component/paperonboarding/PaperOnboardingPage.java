package com.veltatro.component.paperonboarding;

/**
 * One onboarding page: title, description, background colour, the big icon and the small icon of
 * its place in the bottom bar.
 */
public class PaperOnboardingPage {
    private final String titleText;
    private final String descriptionText;
    private final int bgColor;
    private final int contentIconRes;
    private final int bottomBarIconRes;
    private final int position;

    public PaperOnboardingPage(String titleText, String descriptionText, int bgColor, int contentIconRes,
                               int bottomBarIconRes, int position) {
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.bgColor = bgColor;
        this.contentIconRes = contentIconRes;
        this.bottomBarIconRes = bottomBarIconRes;
        this.position = position;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getContentIconRes() {
        return contentIconRes;
    }

    public int getBottomBarIconRes() {
        return bottomBarIconRes;
    }

    public int getPosition() {
        return position;
    }
}
