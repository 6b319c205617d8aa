package com.daldenia.busi.ui.dialog;

/**
 * dialog 事件监听器
 */
public interface BaseDialogListener {
}
