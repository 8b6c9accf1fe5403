/*
 * Holds app-wide constants: preference and cache names, directory and file-extension strings, and
 * pixel sizes for the UI design and for banner and icon images. The 720 by 1280 design at density
 * 2 works out to 360 by 640 dp.
 */
package com.cynomex.xylx.base;

public class Configs {

    // app的配置
    public static final String APP_CONFIG = "config";
    public static final String SHARED_PATH = "app_share";
    // 用户信息
    public static final String KEY_USER_DATA = "user_data";
    public static final String FILECACAHE = "fileCache";
    public static final String IMAGECACHE = "imageCache";

    //日志文件存放目录
    public static final String SAVESDFILEDIR="wy";
    //子日志文件目录
    public static final String SAVESDLOG="log";
    //任务手机截图文件存放目录
    public final static String	IMAGE_SCREENNAME			= "screenname";

    // 以jpg结尾的文件名
    public final static String  IMAGEFORMAT_JPG         	= ".jpg";
    public final static String  IMAGEFORMAT_PNG  =".png";
    //UI设计图的屏幕密度的dpi
    public static final int UI_DENSITY = 2;
    //UI设计图的宽度
    public static final int UI_WIDTH = 720;
    //UI设计图的高度
    public static final int UI_HEIGHT = 1280;
    //顶部广告图宽度
    public static final int TOP_BANNER_WIDTH = 320;
    //顶部广告图高度
    public static final int TOP_BANNER_HIGHT = 180;
    //分类图标宽度
    public static final int CATE_ICON_WIDTH = 200;
    //分类图标高度
    public static final int CATE_ICON_HIGHT = 160;
    //专题图标宽度
    public static final int THEME_ICON_WIDTH = 90;
    //专题图标高度
    public static final int THEME_ICON_HIGHT = 90;

    //商家图标图标宽度
    public static final int COM_ICON_WIDTH = 240;
    //商家图标图标高度
    public static final int COM_ICON_HIGHT = 180;




    /**
     * These paging and count values are not final, so a write anywhere changes what every later
     * reader sees. PAGE_INDEX starts at 1, so the first page is numbered 1, not 0.
     */
    public static int PAGE_SIZE = 20;
    public static int PAGE_INDEX = 1;
    public static int PAGE_NUM = 1;
    public static int COUNT = 1;

    /**
     * The app id and secret are plain mutable statics, not constants.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String APP_SECRET = "YOUR_WECHAT_APP_SECRET";


}
