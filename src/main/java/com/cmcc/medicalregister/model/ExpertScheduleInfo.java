/*
 * Summarises an expert's schedule for one date, resource and hour, with a count, all stored as
 * strings. Its natural order sorts first by hour and then by count, both parsed as ints.
 */
package com.cmcc.medicalregister.model;

import java.io.Serializable;

public class ExpertScheduleInfo implements Serializable , Comparable<ExpertScheduleInfo>{

	   private String ScheduleDate;
	    private String ResourceID;
	    private String Hour;
	    private String count;
	   
	public String getCount() {
		return count;
	}
	public String getHour() {
		return Hour;
	}
	public String getResourceID() {
		return ResourceID;
	}
	public String getScheduleDate() {
		return ScheduleDate;
	}
	 public void setScheduleDate(String scheduleDate) {
	        ScheduleDate = scheduleDate;
	    }
	 
	 public void setResourceID(String resourceID) {
	        ResourceID = resourceID;
	    }
	 
	 public void setHour(String hour) {
	       Hour = hour;
	    }
	 public void setCount(String count) {
	        this.count = count;
	    }
	@Override
	public int compareTo(ExpertScheduleInfo another) {
		
		// Hours are parsed first. count is parsed only when the hours are equal, so a non-numeric
		// count throws only in that case.
		int lhs = Integer.parseInt(this.Hour), rhs = Integer.parseInt(another.getHour());
		
		// Within the same hour, order by count
		while(lhs == rhs){
			lhs = Integer.parseInt(this.count);
			rhs = Integer.parseInt(another.getCount());
			if(lhs < rhs)
				return -1;
			else if(lhs == rhs)
				return 0;
			else
				return 1;
		}

		// This line is reached only when the hours differ, so it returns -1 or 1 and never 0. For
		// example, "8" against "14" gives -1.
		return lhs < rhs ? -1 : 1;
	}
	
}
