/*
 * Static helpers for Android text. They build an HTML link Spanned, test for empty or literal
 * "null" strings, add size and color spans over a range, truncate with an ellipsis and copy to the
 * clipboard. The span helpers reuse any SpannableStringBuilder they are given, so
 * formatColorAndSize stacks both spans on one builder.
 */
package com.caldario.utils.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 文本工具类
 */
@SuppressWarnings("deprecation")
public class TextUtils {

	public static Spanned toHtmlLink(String title, String url, int maxLength,
			int fontSize) {
		return Html.fromHtml("<a href='" + url
				+ "'style='text-decoration: none;'>" + title + "</a>");
	}

	/**
	 * 判断字符串是否为空或为"null"
	 */
	public static boolean isEmptyOrNull(CharSequence text) {
		// Besides null and zero length, the text "null" in any case, such as "NULL", also counts
		// as empty.
		return android.text.TextUtils.isEmpty(text)
				|| "null".equalsIgnoreCase(text.toString());
	}
	
	public static boolean isEmpty(CharSequence text) {
		return android.text.TextUtils.isEmpty(text);
	}

	/**
	 * 设置字体大小
	 */
	public static CharSequence formatSize(CharSequence text, int fontSize,
			int start, int len) {
		SpannableStringBuilder builder = null;
		// A SpannableStringBuilder passed in is changed in place and returned, so the caller's own
		// object gains the span; any other text is copied into a new builder.
		if (text instanceof SpannableStringBuilder) {
			builder = (SpannableStringBuilder) text;
		} else {
			builder = new SpannableStringBuilder(text);
		}
		// The span covers indices start to start + len - 1, so start 2 and len 3 covers 2 to 4.
		// Exclusive ends mean text inserted at either edge does not take the size.
		builder.setSpan(new AbsoluteSizeSpan(fontSize), start, start + len,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param color
	 *            颜色值
	 * @param start
	 *            开始位置
	 * @param len
	 *            长度
	 */
	public static CharSequence formatColor(CharSequence text, int color,
			int start, int len) {
		SpannableStringBuilder builder = null;
		if (text instanceof SpannableStringBuilder) {
			builder = (SpannableStringBuilder) text;
		} else {
			builder = new SpannableStringBuilder(text);
		}
		builder.setSpan(new ForegroundColorSpan(color), start, start + len,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * 设置字体大小和颜色
	 */
	public static CharSequence formatColorAndSize(CharSequence text, int color,
			int fontSize, int start, int len) {
		CharSequence span = TextUtils.formatColor(text, color, start, len);
		// formatColor always returns a SpannableStringBuilder, so this call adds the size span to
		// that same builder.
		span = TextUtils.formatSize(span, fontSize, start, len);
		return span;
	}

	/**
	 * 格式化指定长度，并在达到最大长度时在结尾添加省略号
	 */
	public static String getLimitString(String text, final int maxLength) {
		if (null != text && text.length() >= maxLength) {
			// With maxLength 5, "calendar" becomes "calen…", while null is returned unchanged.
			return text.substring(0, maxLength) + '…';
		}
		return text;
	}

	/**
	 * 复制到剪贴版
	 */
	public static boolean copyTextToClipBoard(Context context,
			CharSequence text) {
		if (android.text.TextUtils.isEmpty(text)) {
			return false;
		}
		ClipboardManager clipboardManager = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
		return true;
	}
}
