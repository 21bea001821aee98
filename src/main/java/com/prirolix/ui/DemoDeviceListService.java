/*
 * Background service that polls the web service for the latest traffic state and broadcasts it
 * when it changes. onStartCommand starts GetAllDeviceThread to fill
 * DeviceListActivity.trafStatueDto, registers AlarmReceiver, and arms a one-shot alarm 30 seconds
 * out. Each alarm posts START_RECEIVE to UpdateHandler, and doReceive then fetches getLastInfo on
 * a worker thread. Afterwards it posts WAIT_NEXT_LOOP, which arms the next alarm. Changed data is
 * broadcast with the same action the alarm uses, so AlarmReceiver also receives that broadcast and
 * starts another fetch.
 */
package com.prirolix.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.prirolix.bean.RtnTrafStatueDto;
import com.prirolix.common.Util;
import com.prirolix.conn.ConnHelper;
import com.prirolix.conn.ParsonJson;

import java.util.ArrayList;

public class DemoDeviceListService extends Service {
    private final static int START_RECEIVE = 111;
    private final static int WAIT_NEXT_LOOP = 222;
    private final static int EXIST_SERVICE = 333;
    private static String lastValue = "";
    private final String TAG = "DeviceListService";
    /**
     * Holds the last broadcast state; it starts as an empty DTO, so the first accepted response
     * whose JSON differs from it is broadcast.
     */
    private RtnTrafStatueDto rtn = new RtnTrafStatueDto();
    // 不使用第一次循环间隔
    private static final int INIT_TIME = 30000;
    // 使用循环间隔
    private static final int REPEAT_TIME = 30000;
    private AlarmReceiver alarmtimer;
    /**
     * Set in onStartCommand and read by the handler and GetAllDeviceThread, so it is null until
     * the service has been started.
     */
    Context context;
    private GetAllDeviceThread getAllDeviceThread;

    public DemoDeviceListService() {

    }

    /**
     * 处理闹铃触发、等待下一次闹铃和退出服务的消息
     */
    public Handler UpdateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created with the service on the main thread, so these cases run
            // there.
            switch (msg.what) {
                case START_RECEIVE:
                    // A null or empty imme skips the fetch, and because only doReceive posts
                    // WAIT_NEXT_LOOP, no further alarm is armed until the next start.
                    if (DeviceListActivity.imme != null && !DeviceListActivity.imme.equals("")) {
                        doReceive();
                    }
                    break;
                case WAIT_NEXT_LOOP:
                    sendTimerBroadcast(context, REPEAT_TIME);
                    break;
                case EXIST_SERVICE:
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * 停止广播
     *
     * @param context
     */
    public void cancelTimerBroadcast(Context context) {
        AlarmManager localAlarmManager = getAlarmManager(context);
        Intent localIntent = new Intent();
        localIntent.setAction("com.prirolix.ui.alarmtimer");

        // This intent has the same action and request code 0 as the one in sendTimerBroadcast, so
        // the PendingIntents match and the pending alarm is removed.
        localAlarmManager.cancel(PendingIntent.getBroadcast(context, 0, localIntent, 0));
    }

    /**
     * 获取设备信息
     */
    public void doReceive() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // ConnHelper returns null on any failure, and parse_TrafInfo then returns null, so
                // the check below skips the broadcast.
                String getLastInfo = (new ConnHelper()).get("getLastInfo", DeviceListActivity.imme);
                Intent intent = new Intent();
                RtnTrafStatueDto deviceListDto = new ParsonJson().parse_TrafInfo(getLastInfo);
                if (deviceListDto != null && "0".equals(deviceListDto.getErrorId())) {
                    // 判断是否有更新信息
                    if (!rtn.equals(deviceListDto)) {
                        // The JSON forms are compared; only the error id and the admin object are
                        // copied into rtn before the full new DTO is sent.
                        if (!(new Gson().toJson(rtn).equals(new Gson().toJson(deviceListDto)))) {
                            // 更新信息
                            rtn.setErrorId(deviceListDto.getErrorId());
                            rtn.setTrafStatObj_admin(deviceListDto.getTrafStatObj_admin());
                            Bundle bundle = new Bundle();
                            // Receivers read the complete new DTO as JSON from the refresh_info
                            // extra.
                            bundle.putString("refresh_info", new Gson().toJson(deviceListDto));
                            intent.putExtras(bundle);
                            intent.setAction("com.prirolix.ui.alarmtimer");
                            sendBroadcast(intent);
                        }
                    }
                }
                // This is posted whether or not the fetch succeeded, so a failed request still
                // arms the next alarm.
                UpdateHandler.sendEmptyMessage(WAIT_NEXT_LOOP);
            }
        };
        thread.start();
    }

    public AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only when one exists, because unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        cancelTimerBroadcast(this);
        if (alarmtimer != null) {
            unregisterReceiver(alarmtimer);
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        // Only the pending alarm is cancelled; the receiver stays registered, and a fetch still in
        // progress can re-arm the cycle through WAIT_NEXT_LOOP.
        cancelTimerBroadcast(this);
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        // Each start command spawns another thread and replaces the alarm receiver.
        getAllDeviceThread = new GetAllDeviceThread();
        getAllDeviceThread.start();
        // The previous receiver is removed first; otherwise two receivers would each post
        // START_RECEIVE for every alarm.
        if (alarmtimer != null) {
            unregisterReceiver(alarmtimer);
        }
        alarmtimer = new AlarmReceiver();
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("com.prirolix.ui.alarmtimer");
        registerReceiver(alarmtimer, myFilter);
        // AlarmManager.set with a matching PendingIntent replaces any alarm already pending, so
        // repeated starts keep a single alarm.
        sendTimerBroadcast(this, REPEAT_TIME);
        // START_STICKY has the system restart the service after the process is killed, possibly
        // with a null intent, which this method does not read.
        return Service.START_STICKY;
    }

    /**
     * 开始闹铃
     *
     * @param context
     * @param paramInt
     */
    public void sendTimerBroadcast(Context context, int paramInt) {
        AlarmManager localAlarmManager = getAlarmManager(context);
        Intent localIntent = new Intent();
        localIntent.setAction("com.prirolix.ui.alarmtimer");
        PendingIntent localPendingIntent = PendingIntent.getBroadcast(context, 0, localIntent, 0);
        // This alarm fires once and wakes the device; the repetition comes only from
        // WAIT_NEXT_LOOP.
        localAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + paramInt, localPendingIntent);
    }

    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            UpdateHandler.sendEmptyMessage(START_RECEIVE);
        }

    }

    private class GetAllDeviceThread extends Thread {

        @Override
        public void run() {
            // count-- > 0 allows five attempts in a row, with no delay between them.
            int count = 5;
            while (count-- > 0) {
                // The loop stops as soon as the shared DTO has error id "0", even before the first
                // request if it was already filled.
                if (DeviceListActivity.trafStatueDto != null && DeviceListActivity.trafStatueDto.getErrorId() != null && DeviceListActivity.trafStatueDto.getErrorId().equals("0")) {
                    break;
                }

                ArrayList<String> rtnPathInfoDto = new ArrayList<String>();
                String getTrafStatue = null;
                // 获取所有设备信息
                getTrafStatue = new ConnHelper().get("getTrafStatue", new ParsonJson()
                        .putTrafStatue(rtnPathInfoDto), new Gson().toJson(Util
                        .getImme(context)));
                // The shared static field is overwritten on every attempt and is null after a
                // failed call.
                DeviceListActivity.trafStatueDto = new ParsonJson().parse_TrafInfo(getTrafStatue);

            }
        }
    }

}
