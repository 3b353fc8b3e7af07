// Stand-in for the Xiaomi game-center SDK's patch info provider (the SDK can't be had here).
package com.xiaomi.gamecenter.sdk.robust;

public class MiPatchInfoProvider {
}
