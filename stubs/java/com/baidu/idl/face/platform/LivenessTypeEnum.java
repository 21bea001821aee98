// Stand-in for the Baidu Face SDK's LivenessTypeEnum: the liveness actions asked of the user.
package com.baidu.idl.face.platform;

/**
 * Only two of the SDK's actions are defined here.
 */
public enum LivenessTypeEnum {
    Eye,
    Mouth
}
