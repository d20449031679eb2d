/*
 * Builds a two-button dialog whose title, content and button texts come from chained setters
 * called before the dialog is first shown. onCreate inflates the layout, then copies each
 * non-empty text over the layout's default. The confirm button forwards to the registered
 * listener. The cancel button only dismisses, and nothing in this class calls onCancelClick.
 */
package com.altalix.baoxianbijia;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class DialogCallUs extends Dialog {

	String mTitleStr;
	String mContentStr;
	String mBtnEnsureStr;
	String mBtnCancelStr;

	Button mBtnEnsure;
	Button mBtnCancel;
	TextView mTitle;
	TextView mContent;

	/**
	 * The dialog does not dismiss itself on confirm, so closing it is up to onEnsureClick.
	 */
	public interface OnClickListener {
		public void onEnsureClick(Dialog dialog);

		public void onCancelClick(Dialog dialog);
	}

	private OnClickListener mListener;

	public DialogCallUs(Context context) {
		super(context, R.style.CommonDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_callus);
		initView();
		setViewData();
		initAction();
	}

	private void setViewData() {
		// As for cancel, a null or empty text keeps the layout's own.
		if (!TextUtils.isEmpty(mTitleStr)) {
			mTitle.setText(mTitleStr);
		}
		if (!TextUtils.isEmpty(mContentStr)) {
			mContent.setText(mContentStr);
		}
		if (!TextUtils.isEmpty(mBtnEnsureStr)) {
			mBtnEnsure.setText(mBtnEnsureStr);
		}
	}

	private void initAction() {
		mBtnEnsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, confirm does nothing and the dialog stays open.
				if (mListener != null) {
					mListener.onEnsureClick(DialogCallUs.this);
				}
			}
		});
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogCallUs.this.dismiss();
			}
		});
	}

	private void initView() {

		mBtnEnsure = (Button) findViewById(R.id.dialog_ensure);
		mBtnCancel = (Button) findViewById(R.id.dialog_cancel);
		mTitle = (TextView) findViewById(R.id.dialog_title);
		mContent = (TextView) findViewById(R.id.dialog_content);

		if (!TextUtils.isEmpty(mBtnCancelStr)) {
			mBtnCancel.setText(mBtnCancelStr);
		}
	}

	/**
	 * Each setter returns this so calls can chain. The texts are read only in onCreate, so values
	 * set after the first show are not applied.
	 */
	public DialogCallUs setOnClickListener(OnClickListener listener) {
		this.mListener = listener;
		return this;
	}

	public DialogCallUs setTitle(String title) {
		mTitleStr = title;
		return this;
	}

	public DialogCallUs setContent(String content) {
		mContentStr = content;
		return this;
	}

	public DialogCallUs setBtnEnsureStr(String btnEnsureStr) {
		mBtnEnsureStr = btnEnsureStr;
		return this;
	}

	public DialogCallUs setBtnCancelStr(String btnCancelStr) {
		mBtnCancelStr = btnCancelStr;
		return this;
	}

}
