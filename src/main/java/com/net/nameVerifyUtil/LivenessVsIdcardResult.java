/*
 * Immutable holder for the score parsed from the verify reply's result.score field.
 */
package com.net.nameVerifyUtil;

/**
 * 公安身份核实结果：人脸与身份证登记照的相似度（0 到 100）。
 */
public class LivenessVsIdcardResult {
    private final double score;

    public LivenessVsIdcardResult(double score) {
        this.score = score;
    }

    public double getScore() {
        return score;
    }
}
