/*
 * Holds one ticket type as an ID and name pair, with a readable label for display or logging.
 */
package com.cmcc.medicalregister.jb.model;

public class JB_TicketType {
    private String ticketTypeId;
    private String ticketTypeName;

    public String getTicketTypeId() {
        return ticketTypeId;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeId(String ticketTypeid) {
        this.ticketTypeId = ticketTypeid;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    /**
     * Produces a Chinese label pairing the code and the name. A null field prints as "null".
     */
    @Override
    public String toString() {
        return "号别编码：" + ticketTypeId + "；号别名称：" + ticketTypeName;
    }
}
