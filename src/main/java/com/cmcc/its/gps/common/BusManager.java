/*
 * Keeps an in-memory list of LiveBus records, one for each terminal number, updated from
 * coordinate, enter-station and leave-station packets. Each push method looks for a bus whose
 * onboard id equals the packet's terminal number, updates the first match in place, or appends a
 * new record when none matches. getBuses(gprsId, direction) returns a filtered copy for callers.
 * One shared instance is created lazily by getInstance.
 */
package com.cmcc.its.gps.common;

import com.cmcc.its.gps.net.packet.terminal.CoordinatePacket;
import com.cmcc.its.gps.net.packet.terminal.EnterStationPacket;
import com.cmcc.its.gps.net.packet.terminal.LeaveStationPacket;

import java.util.ArrayList;
import java.util.List;

public class BusManager {
	/**
	 * getInstance creates this on first use, while get_instance returns it as is and may give null
	 * before that.
	 */
	public static BusManager _instance;

	List<LiveBus> buses = new ArrayList<LiveBus>();

	/**
	 * 在线用户数
	 */

	public int onlineUsers = 0;

	public static BusManager getInstance() {
		if (_instance == null)
			_instance = new BusManager();
		return _instance;
	}

	public static BusManager get_instance() {
		return _instance;
	}

	public static void set_instance(BusManager _instance) {
		BusManager._instance = _instance;
	}

	public int getOnlineUsers() {
		return onlineUsers;
	}

	public void setOnlineUsers(int onlineUsers) {
		this.onlineUsers = onlineUsers;
	}

	public List<LiveBus> getBuses() {
		return buses;
	}

	/**
	 * The id is compared as text because LiveBus stores it as a string, so 12 matches "12". The
	 * result is a new list, and the shared list is left unchanged.
	 */
	public List<LiveBus> getBuses(int gprsId, int direction) {
		List<LiveBus> selectedBuses = buses;
		List<LiveBus> resultBus = new ArrayList<LiveBus>();
		for (LiveBus bus : selectedBuses) {
			if (bus.getGprsId().equals(String.valueOf(gprsId)) && bus.getDirection() == direction) {
				resultBus.add(bus);
			}
		}
		return resultBus;
	}

	public void setBuses(List<LiveBus> buses) {
		this.buses = buses;
	}

	public void init() {
		buses.clear();
	}

	public void pushCoordinate(CoordinatePacket coordinatePacket) {
		boolean newBus = true;
		for (LiveBus bus : buses) {
			if (bus.getOnboardId() == coordinatePacket.getTerminalNo()) {
				newBus = false;
				bus.setGprsId(Integer.toString(coordinatePacket.getGPRSID()));
				bus.setDirection(coordinatePacket.getDirection());
				bus.setLat(coordinatePacket.getLatitude().getExactValue());
				bus.setLng(coordinatePacket.getLongitude().getExactValue());
				bus.setSpeed(coordinatePacket.getKPH());
				// Zero-speed reports leave the average alone. Each new reading is averaged with
				// the old average, so 20 then 40 gives 30, and a following 10 gives 20.
				if (coordinatePacket.getKPH() > 0) {
					if (bus.getAvgSpeed() == 0f) {
						bus.setAvgSpeed(coordinatePacket.getKPH());
					} else {
						bus.setAvgSpeed((bus.getAvgSpeed() + coordinatePacket.getKPH()) / 2.0f);
					}
				}
				// Station numbers above 1 are stored one lower, so 5 becomes 4, while 0 and 1 are
				// kept as sent.
				if (coordinatePacket.getStationNo() > 1) {
					bus.setStationNo(coordinatePacket.getStationNo() - 1);
				} else {
					bus.setStationNo(coordinatePacket.getStationNo());
				}

				onlineUsers = coordinatePacket.getRunMileage();

				// Only the first matching bus is updated.
				break;
			}
		}
		// Unlike the update path, a new record also takes busStatus and starts with isarrive 0.
		if (newBus) {
			LiveBus bus = new LiveBus();
			bus.setGprsId(Integer.toString(coordinatePacket.getGPRSID()));
			bus.setOnboardId(coordinatePacket.getTerminalNo());
			bus.setLat(coordinatePacket.getLatitude().getExactValue());
			bus.setLng(coordinatePacket.getLongitude().getExactValue());
			bus.setBusStatus(coordinatePacket.getBusStatus());
			bus.setSpeed(coordinatePacket.getKPH());
			if (coordinatePacket.getKPH() > 0) {
				if (bus.getAvgSpeed() == 0f) {
					bus.setAvgSpeed(coordinatePacket.getKPH());
				} else {
					bus.setAvgSpeed((bus.getAvgSpeed() + coordinatePacket.getKPH()) / 2.0f);
				}
			}
			if (coordinatePacket.getStationNo() > 1) {
				bus.setStationNo(coordinatePacket.getStationNo() - 1);
			} else {
				bus.setStationNo(coordinatePacket.getStationNo());
			}
			bus.setDirection(coordinatePacket.getDirection());
			bus.setIsarrive(0);
			buses.add(bus);
		}
	}

	public void pushEnterstation(EnterStationPacket enterStationPacket) {
		boolean newBus = true;
		for (LiveBus bus : buses) {
			if (bus.getOnboardId() == enterStationPacket.getTerminalNo()) {
				newBus = false;
				bus.setGprsId(Integer.toString(enterStationPacket.getGPRSID()));
				bus.setStationNo(enterStationPacket.getStationNo());
				bus.setBusStatus(enterStationPacket.getBusStatus());
				bus.setDirection(enterStationPacket.getDirection());
				// Entering a station marks the bus as arrived and stores the station number
				// without the decrement that coordinates get.
				bus.setIsarrive(1);
				break;
			}
		}
		if (newBus) {
			// A record created here has no position set and keeps the LiveBus defaults for lat,
			// lng and isarrive.
			LiveBus bus = new LiveBus();
			bus.setGprsId(Integer.toString(enterStationPacket.getGPRSID()));
			bus.setOnboardId(enterStationPacket.getTerminalNo());
			bus.setBusStatus(enterStationPacket.getBusStatus());
			bus.setStationNo(enterStationPacket.getStationNo());
			bus.setDirection(enterStationPacket.getDirection());
			buses.add(bus);
		}
	}

	public void pushLeavestation(LeaveStationPacket leaveStationPacket) {
		boolean newBus = true;
		// Direction comes from bit 1 of the bus status, not from a direction field: status 0x0003
		// gives 1 and 0x0001 gives 0.
		int direction = ((leaveStationPacket.getBusStatus() & 0x0002) == 0) ? 0 : 1;

		for (LiveBus bus : buses) {
			if (bus.getOnboardId() == leaveStationPacket.getTerminalNo()) {
				newBus = false;
				bus.setGprsId(Integer.toString(leaveStationPacket.getGPRSID()));
				bus.setStationNo(leaveStationPacket.getStationNo());
				bus.setBusStatus(leaveStationPacket.getBusStatus());
				bus.setDirection(direction);
				bus.setIsarrive(0);
				break;
			}
		}
		if (newBus) {
			LiveBus bus = new LiveBus();
			bus.setGprsId(Integer.toString(leaveStationPacket.getGPRSID()));
			bus.setOnboardId(leaveStationPacket.getTerminalNo());
			bus.setBusStatus(leaveStationPacket.getBusStatus());
			bus.setStationNo(leaveStationPacket.getStationNo());
			bus.setDirection(direction);
			buses.add(bus);
		}
	}

	public static void main(String[] args) {
	}

}
