// Stand-in for react-native-vector-icons' package: it adds no modules or views here.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
