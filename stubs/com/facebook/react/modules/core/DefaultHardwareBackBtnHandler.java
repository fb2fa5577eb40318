// Stand-in for React Native's DefaultHardwareBackBtnHandler: called back when JS does not handle back.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
	void invokeDefaultOnBackPressed();
}
