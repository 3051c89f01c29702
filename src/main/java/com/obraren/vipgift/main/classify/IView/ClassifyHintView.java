package com.obraren.vipgift.main.classify.IView;

import java.util.List;

/**
 * Shows the hint texts of a search bar.
 */
public interface ClassifyHintView {

    void updateHintListTextView(List<String> hints);
}
