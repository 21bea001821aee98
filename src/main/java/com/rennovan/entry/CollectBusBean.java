/*
 * Read-only page of a user's favourite bus lines. getList gives this page's ListBean entries,
 * while nextPage and the first/last flags let a caller place the page and ask for the next one.
 * Every field keeps its Java default when absent, so an unfilled list is null rather than empty.
 */
package com.rennovan.entry;

import java.util.List;

/**
 * 收藏的公交线路（公交部分使用）：一页收藏及分页信息。
 */
public class CollectBusBean {
    private List<ListBean> list;
    private int nextPage;
    private boolean isFirstPage;
    private boolean isLastPage;

    public List<ListBean> getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    /**
     * Each favourite carries an id, a direction code, the name, area and end-stop text, and two
     * start/end time pairs kept as raw strings, so a formatter such as CommonUtil.parseBusTime can
     * bring them to HH:mm.
     */
    public static class ListBean {
        private String busId;
        private int direction;
        private String startTime;
        private String endTime;
        private String startTimeBack;
        private String endTimeBack;
        private String name;
        private String area;
        private String startStand;
        private String endStand;

        public String getBusId() {
            return busId;
        }

        public int getDirection() {
            return direction;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTimeBack() {
            return startTimeBack;
        }

        public String getEndTimeBack() {
            return endTimeBack;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getStartStand() {
            return startStand;
        }

        public String getEndStand() {
            return endStand;
        }
    }
}
