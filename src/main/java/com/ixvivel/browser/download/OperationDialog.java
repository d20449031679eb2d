/*
 * A download-list dialog whose only wired action is the share area. A click forwards to the
 * Operation callback with this dialog, so the caller decides whether to dismiss it.
 */
package com.ixvivel.browser.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dk.daikuankuai.R;

public class OperationDialog extends Dialog {
	View mShareArea;
	TextView mTitleView;
	String mTitle;
	private Operation op;

	public OperationDialog(Context context, Operation op) {
		this(context);
		setOperationCallback(op);
	}

	public OperationDialog(Context context) {
		super(context, R.style.ThemeDownloadDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views exist only after the layout is set, so initView and initAction must run after
		// this.
		setContentView(R.layout.download_list_operation_dialog);
		initView();
		initAction();
	}

	private void initAction() {
		mShareArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback is read at click time, so it can be set or replaced after the
				// dialog is shown.
				if (op != null) {
					op.onShare(OperationDialog.this);
				}
			}
		});
	}

	private void initView() {
		mShareArea = findViewById(R.id.download_list_dialog_share_resource);
		mTitleView = (TextView) findViewById(R.id.download_list_title);
		// The title is applied only while views are built in onCreate, so setTitle must be called
		// before the dialog is first shown.
		if (mTitle != null && mTitle.length() != 0)
			mTitleView.setText(mTitle);
	}

	public void setOperationCallback(Operation op) {
		this.op = op;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public interface Operation {
		public void onShare(Dialog dialog);
	}

}
