/*
 * Host activity that disables WebView remote debugging in non-debuggable builds and registers the
 * app's native plugins.
 */
package com.lanmevex.video;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  private boolean isDebuggableBuild() {
    return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // 调试包继续允许 WebView 调试；正式包关闭。
    if (!isDebuggableBuild()) {
      WebView.setWebContentsDebuggingEnabled(false);
    }
    registerPlugin(ScreenOrientationPlugin.class);
    registerPlugin(PayBrowserPlugin.class);
    registerPlugin(DeviceIdPlugin.class);
    registerPlugin(InstallChannelPlugin.class);
    registerPlugin(SystemAppearancePlugin.class);
    registerPlugin(OfflineCachePlugin.class);
    // Plugins are registered before super.onCreate so the bridge it builds includes them.
    super.onCreate(savedInstanceState);
  }
}
