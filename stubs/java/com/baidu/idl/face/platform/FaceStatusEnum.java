// Stand-in for the Baidu Face SDK's FaceStatusEnum: the outcome given to onLivenessCompletion.
package com.baidu.idl.face.platform;

/**
 * Only four of the SDK's statuses are defined here.
 */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
