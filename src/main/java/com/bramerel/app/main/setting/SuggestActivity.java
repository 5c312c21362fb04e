/*
 * Collects a contact and a problem description and checks that both are non-empty, in that order,
 * before showing a thank-you toast and leaving the screen.
 */
package com.bramerel.app.main.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;

import cm.logic.utils.ToastUtils;

import com.bramerel.app.main.base.BaseActivity;

import app.ui.binding3.SuggestActivityBinding;

public class SuggestActivity extends BaseActivity {
	/** 联系方式 */
	public EditText contactInput;
	/** 问题描述 */
	public EditText problemInput;
	public SuggestActivityBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding is inflated before setContentView so its root becomes the content view and
		// its fields can be copied into the two inputs.
		binding = SuggestActivityBinding.inflate(LayoutInflater.from(this));
		setContentView(binding.getRoot());

		contactInput = binding.edtConnect;

		problemInput = binding.edtDescribe;
		binding.btnSubmit.setOnClickListener(view -> onViewClicked());
	}

	public void onViewClicked() {
		final Editable contactEditable = contactInput.getText();

		// TextUtils.isEmpty treats null and zero-length text alike, and each check returns at
		// once, so only the first missing field is reported.
		if (TextUtils.isEmpty(contactEditable)) {
			ToastUtils.show("请填写联系方式");
			return;
		}
		String contact = contactEditable.toString();

		final Editable problemEditable = problemInput.getText();
		if (TextUtils.isEmpty(problemEditable)) {
			ToastUtils.show("请填写问题描述");
			return;
		}

		ToastUtils.show("我们已经收到您的反馈，感谢对我们支持");
		onBackPressed();
	}
}
