/*
 * Default React Native host screen: it registers the gesture handler, vector icon and WebView
 * packages as extra React packages before the base class builds the React instance, and it can
 * close itself while returning a plugin result to its caller.
 */
package com.ai.ipu.mobile.rn.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ai.ipu.mobile.rn.IpuRnActivity;
import com.facebook.react.ReactPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Activity<br>
 * 1.负责触发RN框架的初始化;<br>
 * 2.支持DEV模式;<br>
 * 
 */
public class IpuRnMainActivity extends IpuRnActivity {

    /**
     * This private list hides the base class field of the same name and reaches the base only
     * through setExtraReactPkgs.
     */
    private List<ReactPackage> extraReactPkgs = new ArrayList<ReactPackage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // RNGestureHandlerPackage react原生三方包
        // VectorIconsPackage react-native-vector-icons三方包
        // 增加自己实现的包
        extraReactPkgs.add(new RNGestureHandlerPackage());
        extraReactPkgs.add(new VectorIconsPackage());
        extraReactPkgs.add(new RNCWebViewPackage());
        // Must come before super.onCreate, which builds the ReactInstanceManager.
        setExtraReactPkgs(extraReactPkgs);

        super.onCreate(savedInstanceState);

    }

    /**
     * 更新RNPlugin结果
     * 
     * @param content
     */
    public void updateResult(String content) {

        Intent it = new Intent();

        // The caller receives the page entry name together with the content, under "pageAction"
        // and "pageContent", along with RESULT_OK.
        it.putExtra("pageAction", pageAction);
        it.putExtra("pageContent", content);

        setResult(RESULT_OK, it);
        this.finish();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
