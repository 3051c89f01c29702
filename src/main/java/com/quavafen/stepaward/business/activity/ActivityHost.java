package com.quavafen.stepaward.business.activity;

/**
 * A screen a presenter reports to.
 */
public interface ActivityHost {
}
