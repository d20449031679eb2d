/*
 * A horizontal compound input widget that inflates a layout holding a left icon, a text field and
 * a clear button, then configures them from XML attributes. The constructor reads the hint, left
 * image and input type, then initAction wires the listeners. The clear button shows only while the
 * field has focus and empties the field when tapped, and getText and setText pass straight through
 * to the field.
 */
package com.altalix.baoxianbijia;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class InputEdit extends LinearLayout {
    ImageView mLeftImg;
    EditText mContent;
    ImageView mRightImg;

    public InputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, 0, 0);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // lookups below find them inside this widget.
        View view = inflater.inflate(R.layout.input_edit_layout, this);

        mLeftImg = (ImageView) view.findViewById(R.id.input_left_image);
        mContent = (EditText) view.findViewById(R.id.input_content);
        mRightImg = (ImageView) view.findViewById(R.id.input_close);

        // Hidden until the field gains focus.
        mRightImg.setVisibility(View.INVISIBLE);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.InputEdit);
        String hintText = attributes.getString(R.styleable.InputEdit_editHint);
        // -1 marks a missing attribute, which clears the left image instead.
        int resId = attributes.getResourceId(R.styleable.InputEdit_editLeftImage, -1);
        // Code 2 selects a password text field and 3 a numeric field; the default 1 and any other
        // value keep the layout's own input type.
        int inputType = attributes.getInt(R.styleable.InputEdit_editInputType, 1);

        if (resId != -1) {
            mLeftImg.setImageResource(resId);
        } else {
            mLeftImg.setImageDrawable(null);
        }

        if (hintText != null) {
            mContent.setHint(hintText);
        } else {
            mContent.setHint("");
        }

        Log.i("InputEdit", "" + inputType);

        if (inputType == 2) {
            mContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputType == 3) {
            mContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Recycled only after all reads, since the TypedArray cannot be used afterwards.
        attributes.recycle();

        initAction();
    }

    private void initAction() {
        mContent.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRightImg.setVisibility(View.VISIBLE);
                } else {
                    mRightImg.setVisibility(View.INVISIBLE);
                }
            }
        });

        mRightImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mContent.setText("");
            }
        });
    }

    public String getText() {
        return mContent != null ? mContent.getText().toString() : null;
    }

    public void setText(CharSequence text) {
        if (mContent != null) {
            mContent.setText(text);
        }
    }

}
