/*
 * Holds the relative request paths that the insurance screens pass to HttpRequest, one per backend
 * query such as pension account, medical account, payment records and policy lookups, plus a few
 * numeric message codes. All fields are public static and not final, so any class reads them
 * directly and they can be reassigned at runtime; MySSAcccount uses post_qyylzh, post_ybzhxx and
 * post_jfxx.
 */
package com.cmcc.insurance.util;

public class Const {
    public static String pfile = "userfile";

    public static String post_signup = "v1/user/signup";                      // 注册接口
    public static String post_jbxx = "v1/user/getinfo";                       // 获取个人信息
    public static String post_cbxx = "v1/cbjf/getcbxx";                       // 获取参保信息
    public static String post_qyylzh = "v1/grzh/getqyylzh";                   // 获取企业养老账户
    public static String post_ybzhxx = "v1/grzh/getybzhxx";                   // 获取医保账户
    public static String post_ybjbxx = "v1/grzh/getybjbxx";                   // 获取医保基本信息
    public static String post_zryl = "v1/ydzy/getzryl";                       // 转入养老
    public static String post_zcyl = "v1/ydzy/getzcyl";                       // 转出养老
    public static String post_zryb = "v1/ydzy/getzryb";                       // 转入医保
    public static String post_zcyb = "v1/ydzy/getzcyb";                       // 转出医保
    public static String post_jfxx = "v1/cbjf/getjfxx";                       // 缴费信息
    public static String post_ecbx = "v1/ybjz/getecbx";                       // 二次报销
    public static String post_ycjz = "v1/ybjz/getycjz";                       // 一次就诊结算

    // 政策法规接口
    public static String post_cxlb = "v1/zcfg/getcxlb";
    public static String post_cxnr = "v1/zcfg/getcxnr";

    public static String post_cxxx = "v1/yldy/getcxxx";

    /**
     * Plain int message codes kept next to the request paths; nothing here gives them behaviour.
     */
    public static int msg_busy = 1000;
    public static int msg_dataerror = 1001;
    public static int msg_dataformatincorrect = 2001;
}
