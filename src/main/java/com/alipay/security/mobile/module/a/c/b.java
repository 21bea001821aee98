/*
 * Adapts device-data and app-list calls to the remote request and result types. A lazily created
 * shared instance holds the a_2 object from b_2.a(context), and each instance method forwards to
 * it. The app-list call wraps the returned AppListResult in a module.a.b.a. The report call copies
 * every field of a d into a DeviceDataReportRequest, sends it, and maps the DeviceDataReportResult
 * onto a model c. A null result from the a_2 object becomes a null return in both calls.
 * a(Context) has to run first, because the other methods use the static b that it sets.
 */
package com.alipay.security.mobile.module.a.c;

import android.content.Context;

import com.alipay.security.mobile.module.a.a_2;
import com.alipay.security.mobile.module.model.c;
import com.alipay.security.mobile.module.model.d;
import com.alipay.security.mobile.module.a.b_2;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import java.util.HashMap;

/**
 * <p>
 * 设备信息上报API实现
 * </p>
 *
 */
public final class b implements a {

    /** The instance. */
    private static a a_12;

    private static a_2 b;

    /**
     * 单例获取
     */
    public static a a(Context context) {
        // A null context returns null and leaves the shared instance unset, so a later call still
        // needs a non-null context to create it.
        if (null == context) {
            return null;
        }
        // The first call with a non-null context decides the static b; contexts passed to later
        // calls are ignored.
        if (null == a_12) {
            b = null != context ? b_2.a(context) : null;
            a_12 = new b();
        }
        return a_12;
    }

    @Override
    public final com.alipay.security.mobile.module.a.b.a a(String apdid, String type, String clientAppListVer,
                                        String lastTime) {
        AppListResult appListResult = b.a(apdid, type, clientAppListVer, lastTime);
        if (null == appListResult) {
            return null;
        }
        // List data and version go through the constructor, while the success flag and result code
        // are set as fields afterwards.
        com.alipay.security.mobile.module.a.b.a appListResponse = new com.alipay.security.mobile.module.a.b.a(
                appListResult.appListData, appListResult.appListVer);
        appListResponse.c = appListResult.success;
        appListResponse.d = appListResult.resultCode;
        return appListResponse;
    }

    @Override
    public final c a(d deviceData) {
        DeviceDataReportRequest deviceDataReportRequest = new DeviceDataReportRequest();
        // The getters of d are private, so its fields are read directly and passed through the
        // same commonutils.a.c call that those getters apply.
        deviceDataReportRequest.os = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.a_12);
        deviceDataReportRequest.apdid = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.b);
        deviceDataReportRequest.pubApdid = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.c);
        deviceDataReportRequest.priApdid = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.d);
        deviceDataReportRequest.token = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.e);
        deviceDataReportRequest.umidToken = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.f);
        deviceDataReportRequest.version = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.g);
        deviceDataReportRequest.lastTime = com.alipay.security.mobile.module.commonutils.a
                .c(deviceData.h);
        // A missing dataMap is sent as an empty HashMap, the same fallback that d.i() uses.
        deviceDataReportRequest.dataMap = null != deviceData.i ? deviceData.i
                : new HashMap<String, String>();

        DeviceDataReportResult deviceDataReportResult = b.a(deviceDataReportRequest);
        // The response is built before the null check, so a null result still returns null rather
        // than an empty c.
        c deviceDataResponse = new c();
        if (null == deviceDataReportResult) {
            return null;
        }
        deviceDataResponse.c = deviceDataReportResult.success;
        deviceDataResponse.d = deviceDataReportResult.resultCode;
        deviceDataResponse.a = deviceDataReportResult.apdid;
        deviceDataResponse.b = deviceDataReportResult.token;
        deviceDataResponse.e = deviceDataReportResult.currentTime;
        deviceDataResponse.f = deviceDataReportResult.version;
        deviceDataResponse.g = deviceDataReportResult.vkeySwitch;
        deviceDataResponse.h = deviceDataReportResult.bugTrackSwitch;
        deviceDataResponse.i = deviceDataReportResult.appListVer;

        return deviceDataResponse;
    }

    @Override
    public final boolean a(String id) {
        // The boolean from b.a(id) is returned unchanged.
        return b.a(id);
    }
}
