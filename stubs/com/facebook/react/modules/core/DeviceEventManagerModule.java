// Stand-in for React Native's DeviceEventManagerModule, for its JS event emitter interface.
package com.facebook.react.modules.core;

/**
 * Only the emitter interface exists here; React Native's class is itself a native module.
 */
public class DeviceEventManagerModule {
	public interface RCTDeviceEventEmitter {
		void emit(String eventName, Object data);
	}
}
