/*
 * Initializes the Baidu map SDK with the application context when the process starts, before any
 * component can use the map.
 */
package com.prirolix.location;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class DemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 使用SDK前必须进行SDKInitializer.initialize(context)的调用!!!
         * 参数应该为ApplicationContext上下文
         */
        SDKInitializer.initialize(this);

    }
}
