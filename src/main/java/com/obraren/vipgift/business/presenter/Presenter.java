package com.obraren.vipgift.business.presenter;

/**
 * The mall's presenter life cycle: resume, pause and destroy, the same as the step app's.
 */
public interface Presenter extends com.quavafen.stepaward.business.presenter.Presenter {
}
