/*
 * Hosts a React Native screen inside an Activity. onCreate reads the page entry from the launching
 * Intent, builds the ReactInstanceManager and root view through RnUtil, and registers the activity
 * in CurrentActivity; onResume, onPause and onDestroy then pass the host lifecycle on to RnUtil.
 * When the dev switch in RnConfig is on, the activity asks for overlay permission and, only while
 * resumed, shows a draggable floating button that opens the React Native dev options dialog. All
 * activity results pass through one override, which either handles the return from the overlay
 * settings screen or hands the result to the single plugin listener. Back presses go to React
 * Native first, and it hands control back through invokeDefaultOnBackPressed.
 */
package com.ai.ipu.mobile.rn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.Toast;

import com.ai.ipu.mobile.rn.config.RnConfig;
import com.ai.ipu.mobile.rn.interfaces.ActivityResultListener;
import com.ai.ipu.mobile.rn.util.CurrentActivity;
import com.ai.ipu.mobile.rn.util.RnUtil;
import com.ai.ipu.mobile.rn.view.IpuReactRootView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

/**
 * 基础Activity<br>
 * 1.负责触发RN框架的初始化;<br>
 * 2.支持DEV模式;<br>
 *
 */
public abstract class IpuRnActivity extends Activity implements DefaultHardwareBackBtnHandler {

    /**
     * Reserved for the overlay settings screen: onActivityResult sends any result with this code
     * to the overlay check, so a plugin request that also uses 777 never reaches its listener.
     */
    private final int OVERLAY_REQUEST_CODE = 777;

    /**
     * Floating dev button state, filled by addDevOptionButton; the touch listener moves the button
     * by rewriting mWindowParams.x and y and pushing them through mWindowManager.
     */
    private Button devButton;
    private WindowManager mWindowManager;
    private LayoutParams mWindowParams;
    protected ReactInstanceManager reactInstanceManager;
    private IpuReactRootView mReactRootView;

    public ReactInstanceManager getIpuReactInstanceManager() {
        return reactInstanceManager;
    };

    /** 当前界面动作，在bundle入口中据此申明不同的入口，默认为BASIC */
    protected String pageAction = "BASIC";

    /**
     * Null unless a subclass calls setExtraReactPkgs, and subclasses do that before
     * super.onCreate, so the list is in place when the ReactInstanceManager is built.
     */
    protected List<ReactPackage> extraReactPkgs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before buildRnView, because pageAction selects the bundle entry the root view
        // is created for.
        initPageAction();

        reactInstanceManager = RnUtil.buildReactInstanceManager(this);

        // From Android M, overlay permission is a settings grant, and only the dev button needs
        // it, so it is requested only in dev mode.
        if (VERSION.SDK_INT >= Build.VERSION_CODES.M && RnConfig.isRnDevEnable()) {
            checkPermissions();
        }

        mReactRootView = RnUtil.buildRnView(this, pageAction);

        setContentView(mReactRootView);

        // Cleared again in onDestroy, so CurrentActivity refers to this screen only between create
        // and destroy.
        CurrentActivity.set(this);

    }

    /**
     * 初始化PageAction
     */
    protected void initPageAction() {

        Intent it = this.getIntent();
        String page = it.getStringExtra("page");
        // Without a "page" extra the default "BASIC" entry stays.
        if (page != null) {
            pageAction = page;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Goes through createBackBtnHandler so a subclass can supply another back handler; by
        // default it is this activity.
        RnUtil.onHostResume(this, createBackBtnHandler());

        if (RnConfig.isRnDevEnable()) {

            // Added on every resume and removed on every pause, so at most one button exists, and
            // only while the screen is in front.
            addDevOptionButton(this, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    reactInstanceManager.showDevOptionsDialog();

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RnUtil.onHostPause(this);
        if (RnConfig.isRnDevEnable()) {
            removeDevOptionButton(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RnUtil.onHostDestroy(this);
        if (mReactRootView != null) {
            mReactRootView = null;
        }

        CurrentActivity.set(null);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void onOverlayRequested() {
        // Only warns. addDevOptionButton checks the permission again on each resume, so the button
        // stays hidden until the permission is granted.
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "Overlay permission no granted!", Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        if (!Settings.canDrawOverlays(this)) {
            // The package: URI opens the overlay settings page for this app directly.
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_REQUEST_CODE);
        }
    }

    protected DefaultHardwareBackBtnHandler createBackBtnHandler() {
        return this;
    }

    /** plugin回调方法用 */
    protected ActivityResultListener callbackRnModule;

    /**
     * 重写该方法给plugin用，直接使用startActivityForResult ActivityResultListener的onActivityResult方法无回调
     */
    public void startActivityForResult(ActivityResultListener plugin, Intent intent, int requestCode) {
        // Only one listener is kept: a second call before the first result arrives replaces it,
        // and the first plugin gets nothing.
        callbackRnModule = plugin;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 统一捕捉回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == OVERLAY_REQUEST_CODE) {
            onOverlayRequested();
        } else if (callbackRnModule != null) {
            callbackRnModule.onActivityResult(requestCode, resultCode, intent);
            // Cleared after delivery so that a later result from an unrelated request is not sent
            // to the same plugin.
            callbackRnModule = null;
        }
    }

    protected void addDevOptionButton(Context context, OnClickListener listener) {
        // Without overlay permission on M and later the window could not be added, so the button
        // is simply not shown.
        if (VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowParams = new LayoutParams();
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        mWindowParams.type = VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable, so key events, including back, keep going to the activity window.
        mWindowParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are plain pixel offsets from the top-left corner, which
        // the drag code writes directly.
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowParams.width = LayoutParams.WRAP_CONTENT;
        mWindowParams.height = LayoutParams.WRAP_CONTENT;
        mWindowParams.alpha = 0.3f;
        Button button = new Button(context);
        button.setText("DEV_OPT");
        button.setOnClickListener(listener);
        button.setOnTouchListener(touchListener);
        mWindowManager.addView(button, mWindowParams);
        devButton = button;
    }

    protected void removeDevOptionButton(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Does nothing when no button was added, for example when overlay permission was missing,
        // or on a second call.
        if (devButton != null) {
            windowManager.removeView(devButton);
            devButton = null;
        }
    }

    public String indexPath() {
        return RnConfig.getIndexPath();
    }

    //@formatter:off
    OnTouchListener touchListener = new OnTouchListener() {
        int viewX;
        int viewY;
        boolean isDrag;
        long touchStartTime;
        DisplayMetrics dm;
        int contentTopHeight;
        int screenHeight;
        int screenWidth;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The screen size and the content area's top offset are read once, on the first touch,
            // and reused.
            if (dm == null) {
                dm = new DisplayMetrics();
                contentTopHeight = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
                getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;
            }
            int w = view.getWidth();
            int h = view.getHeight();

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartTime = System.currentTimeMillis();
                // Window position when the finger went down; drag detection measures distance from
                // it.
                viewX = mWindowParams.x;
                viewY = mWindowParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement counts only once the finger has been down 300 ms, so a quick tap stays
                // a click.
                if (300 <= System.currentTimeMillis() - touchStartTime) {
                    int x_move = (int) event.getRawX();
                    int y_move = (int) event.getRawY();
                    // Drag mode starts once the pointer strays more than an eighth of the button's
                    // width or height from the reference point derived from the saved position;
                    // for a button 160 px wide that is 20 px.
                    if (!isDrag && (Math.abs(viewX + w / 2 - x_move) > (w / 8) || Math.abs(viewY + contentTopHeight - h / 2 - y_move) > (h / 8))) {
                        isDrag = true;
                    }
                    if (isDrag) {
                        // Centers the button under the finger, then clamps it to the screen. With
                        // screenWidth 1080, w 160 and x_move 1050 (≥ 1000), tempX becomes 920, so
                        // the right edge stays on screen.
                        int tempY = y_move - h / 2 - contentTopHeight;
                        int tempX = x_move - w / 2;
                        if (y_move < contentTopHeight + h / 2) {
                            tempY = 0;
                        }
                        if (screenHeight - y_move - h / 2 <= 0) {
                            tempY = screenHeight - contentTopHeight - h;
                        }
                        if (x_move <= w / 2) {
                            tempX = 0;
                        }
                        if (x_move >= screenWidth - w / 2) {
                            tempX = screenWidth - w;
                        }
                        mWindowParams.x = tempX;
                        mWindowParams.y = tempY;
                        mWindowManager.updateViewLayout(view, mWindowParams);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    isDrag = false;
                    // Returning true after a drag keeps the Button from firing its click listener;
                    // taps return false and open the dev options.
                    return true;
                }
                break;
            default:
                break;
            }
            return false;
        }
    };
    //@formatter:on

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // React Native handles the press; if the JS side does not consume it, React Native
            // calls invokeDefaultOnBackPressed.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void invokeDefaultOnBackPressed() {
        // Calls super directly, because this.onBackPressed would route the press back into React
        // Native again.
        super.onBackPressed();
    }

    public List<ReactPackage> getExtraReactPkgs() {
        return this.extraReactPkgs;
    }

    protected void setExtraReactPkgs(List<ReactPackage> pkgs) {
        this.extraReactPkgs = pkgs;
    }
}
