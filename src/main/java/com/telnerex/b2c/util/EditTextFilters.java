/*
 * Attaches TextWatchers to an EditText that rewrite its text after each edit: one reformats it as
 * a price, one replaces it with an extracted URL, and one trims it to a GBK byte budget. Each
 * watcher acts only in afterTextChanged, and after calling setText it restores the caret to its
 * old position, clamped to the new length.
 */
package com.telnerex.b2c.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.apache.commons.lang3.StringUtils;

import java.io.UnsupportedEncodingException;

public class EditTextFilters {

	/**
	 * 添加字符过滤器<br/>
	 * 
	 * @param text
	 */
	public static void addCharFilter(final EditText text) {
		text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				String originText = s.toString();
				String newText = RegexUtils.formatPrice(originText);
				// setText fires this watcher again, and the equality check ends that loop once
				// formatPrice returns its input unchanged. Caret clamp example: caret at 8 and new
				// text of 5 characters puts the caret at 5.
				if (!StringUtils.equals(newText, originText)) {
					int selectionEnd = text.getSelectionEnd();
					text.setText(newText);
					selectionEnd = Math.min(selectionEnd, newText.length());
					text.setSelection(selectionEnd);
				}
			}
		});
	}

	/**
	 * 添加过滤器<br/>
	 * 
	 * <pre>
	 * 过滤结果为空时保留原文本
	 * </pre>
	 * 
	 * @param text
	 */
	public static void addNonBlankFilter(final EditText text) {
		text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				String originText = s.toString();
				String newText =  RegexUtils.extractUrl(originText);
				// An empty extraction keeps what the user typed instead of blanking the field.
				if (StringUtils.isNotEmpty(newText) && !StringUtils.equals(newText, originText)) {
					int selectionEnd = text.getSelectionEnd();
					text.setText(newText);
					selectionEnd = Math.min(selectionEnd, newText.length());
					text.setSelection(selectionEnd);
				}
			}
		});
	}
	
	/**
	 * 添加最大字节长度限制过滤器<br/>
	 * 
	 * <pre>
	 * 提供最大的长度字节数(GBK编码)
	 * </pre>
	 * 
	 * @param text
	 * @param maxLength
	 */
	public static void addByteLengthLimit(final EditText text, final int maxLength) {
		text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				String originText = s.toString();
				try {
					// Length is measured in GBK bytes, where ASCII counts 1 and a Chinese
					// character 2; for example, maxLength 10 with "abcdef" plus three Chinese
					// characters is 12 bytes and gets truncated.
					if(originText.getBytes("gbk").length > maxLength){
						int selectionEnd = text.getSelectionEnd();
						String newText = TextTruncator.truncate(originText, maxLength);
						text.setText(newText);
						selectionEnd = Math.min(selectionEnd, newText.length());
						text.setSelection(selectionEnd);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
