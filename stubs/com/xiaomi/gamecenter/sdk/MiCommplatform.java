// Stand-in for the Xiaomi game-center SDK's platform object (the SDK can't be had here).
// It keeps the app info it is given; it talks to no server.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    public MiAppInfo appInfo;

    public static void o000O0oo(MiCommplatform platform, MiAppInfo info) {
        platform.appInfo = info;
    }
}
