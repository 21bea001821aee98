// Stand-in for the Baidu voice recognition SDK's dialog (a microphone and a cloud recogniser): show()
// "hears" the text given by the Java system property stub.asr.text and reports it to the listener as
// the one result; with the property unset it hears nothing and reports no result.
package com.baidu.voicerecognition.android.ui;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public class BaiduASRDigitalDialog {
    private final Bundle params;
    private DialogRecognitionListener listener;

    public BaiduASRDigitalDialog(Context context, Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }

    public void setDialogRecognitionListener(DialogRecognitionListener listener) {
        this.listener = listener;
    }

    public void show() {
        String text = System.getProperty("stub.asr.text");
        Bundle results = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            list.add(text);
        }
        results.putStringArrayList("results_recognition", list);
        if (listener != null) {
            listener.onResults(results);
        }
    }

    public void dismiss() {
    }
}
