/*
 * Keeps one lazily created NetTaskService per type key; Initialize must run before getTaskService,
 * because the map only exists after it.
 */
package com.elderia.net;

import java.util.HashMap;
import java.util.Map;

public class NetTaskManager {
	private static Map<String, NetTaskService> taskServiceMap;

	public static String APPICONDOWLOAD = "APPICONDOWLOAD";
	public static String AUDITTASK = "AUDITTASK";

	public static void Initialize() {
		taskServiceMap = new HashMap<String, NetTaskService>();
	}

	/**
	 * Repeated calls with the same key share one service and its single worker thread.
	 */
	public static NetTaskService getTaskService(String type) {
		NetTaskService service = taskServiceMap.get(type);
		if (service == null) {
			service = new NetTaskService();
			taskServiceMap.put(type, service);
		}
		return service;
	}

}
