package com.elderia.service;

import java.util.Iterator;

import org.eclipse.paho.client.mqttv3.MqttMessage;

interface MessageStore{
	/**
	 * Interface for storing messages before they have been acknowledge so that they can be delivered
	 * at a later date.
	 */

		
	public String storeArrived(String clientHandle, String id, MqttMessage message);
	public Iterator<StoredMessage> getAllArrivedMessages(String clientHandle);
	public boolean discardArrived(String id, String messageId);
	public void clearArrivedMessages(String id);
	public void close();
	/**
	 * One stored message, as read back through getAllArrivedMessages, together with its client
	 * handle and ids.
	 */
	public static interface StoredMessage{
		public String getClientHandle();
		public String getMessageId();
		public String getTopic();
		public MqttMessage getMessage(); 
	}
}
