// Stand-in for react-native-webview's package: it adds no modules or views here.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}
