// Stand-in for the Alibaba (Aliyun) feedback SDK's FeedbackAPI: the feedback service is not
// available, so opening the feedback screen opens nothing (it only must not crash).
package com.alibaba.sdk.android.feedback.impl;

public class FeedbackAPI {
    private FeedbackAPI() {
    }

    public static void openFeedbackActivity() {
    }
}
