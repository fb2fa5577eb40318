/*
 * Launches IpuRnMainActivity for a given page and relays that activity's result back to the JS
 * caller. openRnActivity reads the page name and bundle key from the JSON params. setBundlePath
 * then resolves the key, through getBundlePath and getRnuiBundlePath, into a path it stores in
 * RnConfig before the activity is started. When the activity finishes with RESULT_OK for REQ,
 * onActivityResult packs its pageAction and pageContent extras into a DataMap and sends the map's
 * string form through callback.
 */
package com.ai.ipu.mobile.rn.func;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ai.ipu.basic.string.StringUtil;
import com.ai.ipu.mobile.app.IpuAppInfo;
import com.ai.ipu.mobile.frame.IIpuMobile;
import com.ai.ipu.mobile.frame.plugin.Plugin;
import com.ai.ipu.mobile.rn.activity.IpuRnMainActivity;
import com.ai.ipu.mobile.rn.config.RnConfig;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import java.io.File;

import org.json.JSONArray;

/**
 * 打开RN页面，可指定使用的jsbundle<br>
 * 类路径 com.ai.ipu.mobile.rn.func.OpenRnView<br>
 * 入参 [页面名称, jsbundle名称]<br>
 */
public class OpenRnView extends Plugin {

  /**
   * Request code passed when starting the activity and checked in onActivityResult, so results
   * from other launches are ignored.
   */
  private static final int REQ = 2121;
  
  /**
   * Relative to the app's sdcard directory; when a file exists there, it takes precedence over the
   * asset copy.
   */
  public static final String RNUI_BUNDLE_PATH = "rn/index.android.jsbundle";
  public static final String ASSETS_RNUI_BUNDLE_PATH = "assets://" + "index.android.jsbundle";

  /**
   * 构造函数
   * 
   * @param ipumobile
   *          IPU主类
   */
  public OpenRnView(IIpuMobile ipumobile) {
    super(ipumobile);
  }

  /**
   * 设置bundle文件路径
   * @param bundleKey
   */
  public void setBundlePath(String bundleKey) {
    // An empty key skips the key lookup and restores RnConfig's default bundle path.
    if (StringUtil.isEmpty(bundleKey)) {
      RnConfig.setDefaultBundlePath();
    } else {
      RnConfig.setBundlePath(getBundlePath(bundleKey));
    }
  }
  
  /**
   * 加载RN页面
   * @param params  [0]页面路径
   *                [1]bundle名称:main(主包文件),index(自定义)
   * @throws Exception
   */
  public void openRnActivity(JSONArray params) throws Exception {
    // JSONArray.getString throws JSONException when an index is missing, so params must hold at
    // least two entries.
    String page = params.getString(0);
    String bundleKey = params.getString(1);
    Intent it = new Intent();
    it.setClass(context, IpuRnMainActivity.class);
    it.putExtra("page", page);
    // The bundle path is stored in RnConfig before the activity is started.
    this.setBundlePath(bundleKey);
    startActivityForResult(it, OpenRnView.REQ);
  }

  /**
   * rn执行结果返回
   * @param requestCode
   * @param resultCode
   * @param intent
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    Log.d(TAG, "onActivityResult" + resultCode);
    // Both values must match; a cancelled result or another request code produces no callback to
    // JS.
    if (resultCode == Activity.RESULT_OK && requestCode == OpenRnView.REQ) {
      // 页面返回的动作和内容
      IData headerBean = new DataMap();
      headerBean.put("pageAction", intent.getStringExtra("pageAction"));
      headerBean.put("pageContent", intent.getStringExtra("pageContent"));
      //回传成功信息给js
      callback(headerBean.toString());
    }
  }

  private String getBundlePath(String bundleKey) {
    String result = null;
    // Only reached with a non-empty key, because setBundlePath checks first. Any key other than
    // "index" falls back to the main bundle, so "abc" resolves the same as "main".
    switch (bundleKey) {
    case "main":
      result = RnConfig.getMainBundlePath();
      break;
      //打包的rn文件
    case "index":
      result = getRnuiBundlePath();
      break;
    default:
      result = RnConfig.getMainBundlePath();
      break;
    }
    return result;
  }

  private String getRnuiBundlePath() {
    String result = null;
    //assets路径
    result = ASSETS_RNUI_BUNDLE_PATH;
    //判断是否有外部的已下载并解压的rnui文件
    File file = new File(IpuAppInfo.getSdcardAppPath() + File.separator + RNUI_BUNDLE_PATH);
    if (file.exists()) {
      //sd卡的路径
      result = IpuAppInfo.getSdcardAppPath() + File.separator + RNUI_BUNDLE_PATH;
    }
    return result;
  }
}
