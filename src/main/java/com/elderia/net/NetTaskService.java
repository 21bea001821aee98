/*
 * Queues URLs and downloads them on one background thread, passing the bytes or an error code to
 * every handler registered for that URL. addTask groups handlers by URL under the taskMap lock and
 * wakes the worker. run removes one entry, then download fetches it outside the lock. Handlers
 * added for a URL while it is downloading form a new entry; on success NotifySameUrl gives them
 * the same bytes.
 */
package com.elderia.net;

import com.elderia.exception.HttpRequestException;
import com.elderia.net.handler.NetHandler;
import com.elderia.source.DEBUG;
import com.elderia.source.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetTaskService implements Runnable {
	private Map<String, List<NetHandler>> taskMap;

	public NetTaskService() {
		taskMap = new HashMap<String, List<NetHandler>>();
		// Each instance starts its own worker thread here, which loops forever in run.
		new Thread(this).start();
	}

	public void addTask(String strURL, NetHandler handler) {
		synchronized (taskMap) {
			List<NetHandler> handlerList = null;
			if (taskMap.containsKey(strURL)) {
				handlerList = taskMap.get(strURL);
			} else {
				handlerList = new ArrayList<NetHandler>();
			}
			if (handler != null) {
				handlerList.add(handler);
			}
			// The URL is queued even when handler is null, so a fetch still happens with no one to
			// notify.
			taskMap.put(strURL, handlerList);

			taskMap.notifyAll();
		}
	}

	@Override
	public void run() {
		while (true) {
			String url = null;
			List<NetHandler> handlerList = null;

			synchronized (taskMap) {
				// This waits only once, so after a wake-up or an interrupt with nothing queued,
				// url stays null and the loop checks again.
				if (taskMap.isEmpty()) {
					try {
						taskMap.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				Iterator it = taskMap.entrySet().iterator();
				if (it.hasNext()) {
					Map.Entry<String, List<NetHandler>> entry = (Map.Entry<String, List<NetHandler>>) it.next();
					url = (String) entry.getKey();
					handlerList = (List<NetHandler>) entry.getValue();
					// Removing the entry before downloading makes later addTask calls for this URL
					// start a fresh list, which NotifySameUrl collects afterwards.
					taskMap.remove(url);
				}

			}


			if (url != null) {
				download(url, handlerList);
			}

		}
	}

	private void download(String url, List<NetHandler> handlerList) {
		byte[] data;

		HttpRequest request = new HttpRequest();
		try {
			data = request.getBytes(url);
			Iterator it = handlerList.iterator();
			DEBUG.o("taskservice", url);
			while (it.hasNext()) {
				NetHandler handler = (NetHandler) it.next();
				// Handlers run on the worker thread, and the next download waits until they
				// return.
				handler.OnSucess(data);
			}

			// On error this step is skipped, so handlers that queued meanwhile stay in taskMap and
			// cause a second fetch.
			NotifySameUrl(url, data);

		} catch (HttpRequestException e) {
			Iterator it = handlerList.iterator();
			while (it.hasNext()) {
				NetHandler handler = (NetHandler) it.next();
				handler.OnError(e.getErrorCode());
			}
		}
	}

	//通知同一个url的其他请求
	private void NotifySameUrl(String url, byte[] data) {
		List<NetHandler> handlerList = null;
		synchronized (taskMap) {
			if (taskMap.containsKey(url)) {
				handlerList = taskMap.get(url);
				taskMap.remove(url);
			}
		}
		if (handlerList != null) {
			Iterator it = handlerList.iterator();
			while (it.hasNext()) {
				NetHandler handler = (NetHandler) it.next();
				handler.OnSucess(data);
			}
		}
	}

}
