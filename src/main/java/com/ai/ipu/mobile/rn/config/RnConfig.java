/*
 * Static React Native settings: the JS bundle location, the entry index path and the dev mode
 * switch. The bundle location prefers a copy under the app's sdcard directory and otherwise falls
 * back to the packaged asset. getJsBundlePath resolves that once and caches it, while
 * getMainBundlePath checks for the file on every call.
 */
package com.ai.ipu.mobile.rn.config;

import com.ai.ipu.basic.string.StringUtil;
import com.ai.ipu.mobile.app.IpuAppInfo;
import com.ai.ipu.mobile.frame.config.MobileConfig;

import java.io.File;

public class RnConfig {
    /**
     * Null until setIndexPath is called; getIndexPath returns it unchanged.
     */
    static String indexPath;
    private static String bundlePath;

    /**
     * js代码的本地存放位置
     */
    public static final String INDEX_BUNDLE_PATH = "rn/main.android.jsbundle";

    public static final String INDEX_ASSET_BUNDLE_PATH = "assets://" + "main.android.jsbundle";

    public static void setDefaultBundlePath() {

        String path = INDEX_ASSET_BUNDLE_PATH;
        String sdPath = IpuAppInfo.getSdcardAppPath() + File.separator + INDEX_BUNDLE_PATH;
        File f = new File(sdPath);
        // A bundle file at the sdcard app path under rn/main.android.jsbundle takes precedence
        // over the asset.
        if (f.exists()) {
            path = sdPath;
        }
        bundlePath = path;
    }

    public static String getMainBundlePath() {

        // Unlike getJsBundlePath, this neither reads nor updates the cached bundlePath, so a file
        // that appears later is picked up at once.
        String path = INDEX_ASSET_BUNDLE_PATH;

        String sdFilePath = IpuAppInfo.getSdcardAppPath() + File.separator + INDEX_BUNDLE_PATH;
        File file = new File(sdFilePath);
        if (file.exists()) {
            path = sdFilePath;
        }

        return path;
    }

    /**
     * 获取RN页面JS文件路径
     * 
     * @return
     */
    public static String getJsBundlePath() {
        // Resolved lazily. A value given to setBundlePath is kept, and setting an empty string
        // makes the next call resolve the default again.
        if (StringUtil.isEmpty(bundlePath)) {
            setDefaultBundlePath();
        }
        return bundlePath;
    }

    /**
     * 获取RN页面的版本号
     * 
     * @return
     */
    public static String getJsBundleVersion() {
        // Always returns null.
        return null;
    }

    /**
     * 获取Rn()入口
     * 
     * @return
     */
    public static String getIndexPath() {
        return RnConfig.indexPath;
    }

    /**
     * 设置Rn入口
     * 
     * @param indexPath
     */
    public static void setIndexPath(String indexPath) {
        RnConfig.indexPath = indexPath;
    }

    /**
     * 是否打开RN调试设置<br>
     * 可使用RN原生提供的弹窗功能，需要开启开关<br>
     * 调试完毕需要关闭开关。
     * 
     * @return
     */
    public static boolean isRnDevEnable() {
        String enableConfig = MobileConfig.getInstance().getConfigValue("rn_dev_enable");
        // Read from MobileConfig on every call and compared case-insensitively, so "TRUE" enables
        // it, while a missing key or any other value means off.
        if(enableConfig != null && enableConfig.equalsIgnoreCase("true")){
            return true;
        } else {
            return false;
        }
   
    }

    /**
     * 
     * Description:设置bundle路径
     *
     */
    public static void setBundlePath(String bundlePath) {
        RnConfig.bundlePath = bundlePath;
    }

}
