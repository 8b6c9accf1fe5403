package com.cynomex.xylx.net.api;

/**
 * 项目的一些配置属性
 */
public class Config {
    /**
     * 服务器路径
     */
    public static final String BASE_URL = "https://int.travel.example/app-api";     //正式线上


    /**
     * 服务器标识位状态
     */
    // 失败
    public static final String IS_FAIL = "-200";
    // 成功
    public static final String IS_SUCCESS = "200";

    /**
     * http请求超时的等待时间
     */
    public static final long HTTP_TIMEOUT = 5000;
    /**
     * app当前是否是debug环境
     */
    public static final boolean DEBUG = true;

    /*********************
     * network url     *
     ********************/

    public static final String URL_IM_REGISTER = "/app/im/register";
    //获取验证码
    public static final String URL_GET_CODE = "https://int.travel.example/app-api/app/login/sendConfigCode";

    //用户注册
    public static final String URL_USER_REGISTERED = "/app/login/register";
    //密码登录
    public static final String URL_LOGIN = "/app/login/login";
    //第三方登录
    public static final String URL_WX_LOGIN = "/app/login/thirdLogin";
    //找回密码
    public static final String URL_FINDPWD = "/app/login/findPassword";
    //修改用户信息
    public static final String URL_UPDATE_USERINFOM = "/app/appUser/updateAppUser";
    //获取当前用户信息
    public static final String URL_GET_USERINFOM = "/app/appUser/getAppUser";
    //上传图片
    public static final String URL_UPLOAD_IMAGE = "/app/common/uploadImage";
    //添加点赞
    public static final String URL_ADDPRAISE = "/api/praise/addPraise";
    //添加评论
    public static final String URL_ADDCOMMENT = "/app/comment/addComment";
    //查询评论信息
    public static final String URL_COMMENTLIST = "/app/comment/getCommentList";
    //查询省市区地区数据
    public static final String URL_DICT_AREA = "/app/dict/getArea";
    //查询线路集合列表
    public static final String URL_LINELIST = "/app/line/getLineList";
    //根据id查询详情
    public static final String URL_LINEBYID = "/app/line/getLineById";
    //查询轮播图数据
    public static final String URL_SLIDESHOW = "/app/line/getSlideshow";

    //查询酒店列表数据
    public static final String URL_HOTELLIST = "/app/hotel/getHotelList";
    //查询酒店房间数据
    public static final String URL_HOTELROOMLIST = "/app/hotelRoom/getHotelRoomList";


    //查询景点数据
    public static final String URL_ARRTRACTIONSLIST = "/app/attractions/getAttractionsList";

    //IM发送消息
    public static final String URL_IM_SENDMSG = "/app/im/sendMsg";
    //忽略更新的时间间隔
    public static final long APP_UPDATE_IGNORE_TIME_MAX_MILL = 86400000L;//1天

}
