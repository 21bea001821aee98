// Stand-in for the Baidu voice recognition SDK's dialog listener: told the recognised texts under
// "results_recognition".
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {
    void onResults(Bundle results);
}
