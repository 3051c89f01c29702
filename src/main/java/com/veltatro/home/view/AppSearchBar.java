/*
 * Wraps a search text field with back and clear buttons and forwards edits to a SearchCallBack.
 * onTextChanged passes the full current text to doSearch and shows the clear button only while the
 * text is non-empty. Back calls searchBack and clear empties the field. Hiding the bar with GONE
 * also empties the field, and making it VISIBLE focuses the field and asks VersionFlags to show
 * the input.
 */
package com.veltatro.home.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltatro.utils.VersionFlags;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppSearchBar extends LinearLayout implements TextWatcher,View.OnClickListener {

	private ImageView backButton, clearButton;
	private EditText searchInput;
	/**
	 * May be null; each use checks it first.
	 */
	private SearchCallBack callBack; 
	public AppSearchBar(Context context) {
		super(context);
	}

	public AppSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if(v == backButton){
			if(callBack != null){
				callBack.searchBack();
			}
		}else if (v == clearButton) {
			searchInput.setText("");
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void setSearchBarCallBack(SearchCallBack callBack){
		this.callBack = callBack;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(callBack != null){
			callBack.doSearch(s.toString());
		}
		// The clear button is shown only while there is text to clear.
		if(s.toString().length() == 0){
			clearButton.setVisibility(View.GONE);
		}else{
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	@Override
	public void setVisibility(int visibility) {
		// Only GONE and VISIBLE have side effects; INVISIBLE just changes visibility through the
		// superclass call.
		if(visibility == View.GONE){
			searchInput.setText("");
		}else if(visibility == View.VISIBLE){
			searchInput.requestFocus();
			VersionFlags.showInput(getContext(), searchInput);
		}
		super.setVisibility(visibility);
	}
	
	public interface SearchCallBack{
		public void doSearch(String text);
		public void searchBack();
	}
}
