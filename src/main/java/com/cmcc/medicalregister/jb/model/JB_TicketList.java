/*
 * Holds one bookable ticket of a schedule slot (its ID, number and appointment time) and orders
 * tickets by ticketNo.
 */
package com.cmcc.medicalregister.jb.model;

public class JB_TicketList implements Comparable<JB_TicketList> {
    private String ticketId;
    private String ticketNo;
    private String apptTime;

    /**
     * Compares ticketNo as strings, so numbers sort lexicographically: "10" comes before "9". A
     * null ticketNo throws NullPointerException.
     */
    @Override
    public int compareTo(JB_TicketList another) {
        if (this.ticketNo.compareTo(another.getTicketNo()) < 0) {
            return -1;
        } else if (this.ticketNo.compareTo(another.getTicketNo()) == 0) {
            return 0;
        } else{
            return 1;
        }
    }

    public String getApptTime() {
        return apptTime;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setApptTime(String apptTime) {
        this.apptTime = apptTime;
    }

    public void setTicketId(String thicketId) {
        this.ticketId = thicketId;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
