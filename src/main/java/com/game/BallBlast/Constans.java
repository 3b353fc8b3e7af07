package com.game.BallBlast;

import com.gamers.xpcxld.mi.StringFog;

public class Constans
{
    //-----------------------------------------配置阶段声明----------------------------------------

    /**
     * 小米广告ICONID
     */
    public static final String MI_FLOAT_ICON_ID =  StringFog.decrypt(new byte[]{} , new byte[]{});

    //-----------------------------------------广告层----------------------------------------------

    /**
     * 默认广告位
     */
    public static final String DEFAULT_BANNER_POSITION_ID =  StringFog.decrypt(new byte[]{} , new byte[]{});
    public static final String DEFAULT_INTERSTIAL_POSITION_ID =  StringFog.decrypt(new byte[]{} , new byte[]{});

    /**
     * 上货广告位
     */
    public static final String SUPPLY_BANNER_POSITION_ID =  StringFog.decrypt(new byte[]{} , new byte[]{});
    public static final String SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{} , new byte[]{});

    /**
     * 激励广告位
     */
    public static final String DEFAULT_RewardVideo_POSITION_ID =  StringFog.decrypt(new byte[]{} , new byte[]{});
    /**
     * 小米广告物料
     */
    public static String AppId =  StringFog.decrypt(new byte[]{} , new byte[]{});
    public static String AppKey =  StringFog.decrypt(new byte[]{} , new byte[]{});
    public static String APP_ID = "";
    // Splash 广告资源 ID
    public static String SPLASH_POSITION_ID =  StringFog.decrypt(new byte[]{} , new byte[]{});
}
