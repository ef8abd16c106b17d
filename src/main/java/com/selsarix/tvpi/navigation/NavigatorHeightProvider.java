/*
 * Single-method contract that reports a navigator height as an int.
 */
package com.selsarix.tvpi.navigation;

/**
 * 统一的高度信息提供者
 *
 */
public interface NavigatorHeightProvider {
	int navigatorHeight();
}
