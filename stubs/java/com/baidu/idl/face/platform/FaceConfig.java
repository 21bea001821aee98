// Stand-in for the Baidu Face SDK's FaceConfig: the stand-in liveness check has no quality or
// action tuning, so every setting is accepted and ignored.
package com.baidu.idl.face.platform;

import java.util.List;

public class FaceConfig {
    public void setBlurnessValue(float value) {
    }

    public void setBrightnessValue(float value) {
    }

    public void setCropFaceValue(int value) {
    }

    public void setHeadPitchValue(int value) {
    }

    public void setHeadRollValue(int value) {
    }

    public void setHeadYawValue(int value) {
    }

    public void setMinFaceSize(int value) {
    }

    public void setNotFaceValue(float value) {
    }

    public void setOcclusionValue(float value) {
    }

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
    }

    public void setLivenessRandom(boolean random) {
    }

    public void setSound(boolean sound) {
    }

    public void setCheckFaceQuality(boolean check) {
    }
}
