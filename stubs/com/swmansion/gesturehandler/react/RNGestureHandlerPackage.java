// Stand-in for react-native-gesture-handler's package: it adds no modules or views here.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
