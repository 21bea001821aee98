/*
 * Public static fields holding the face-recognition keys, license id and file name, and the
 * face-library group id; they are not final, so any code can change them at runtime.
 */
package com.rennovan.baidu;

/**
 * 百度人脸识别的配置：AI 开放平台的 AK/SK、离线活体 SDK 的 license 与人脸库分组。
 * 这里是本应用自己的测试值，由替代服务器核对。
 */
public class Config {
    public static String apiKey = "stub-face-api-key";
    public static String secretKey = "stub-face-secret-key";
    public static String licenseID = "elderia-face-license";
    public static String licenseFileName = "elderia-face.license";
    public static String groupID = "zj_player";
}
