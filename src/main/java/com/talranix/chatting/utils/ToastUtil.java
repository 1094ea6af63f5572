package com.talranix.chatting.utils;

/**
 * The chat module's toasts go through the library's shared toast.
 */
public class ToastUtil extends com.zenratra.library.util.ToastUtil {
}
