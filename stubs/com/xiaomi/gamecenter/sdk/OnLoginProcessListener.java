// Stand-in for the Xiaomi game-center SDK's sign-in listener (the SDK can't be had here).
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    int LOGIN_CANCELLED = -1;

    void onLoginResult(int code, String uid);
}
