/*
 * Holds a user's level and lightning values with their descriptions, plus progress for sign-in,
 * like, comment, note push, note share and invite tasks. Sign-in carries a per-day list of box
 * states in SignBoxInfo, while the other tasks share TaskInfo with a daily completed count and a
 * daily limit. The top-level fields are read through getters only, except currentLevBlazeIndexVal,
 * which also has a setter.
 */
package com.teltator.station.bean;

import java.util.List;

public class TaskResultBean {
    private int blazeIndexLev;//当前等级
    private int flashLightVal;//闪电值
    private int lightningVal;//闪电
    private String flashLightDesc;//扭蛋机描述
    private String lightningDesc;//闪电的描述
    private int blazeIndexVal;//当前blazeIndexVal值

    /**
     * The current and next level thresholds are stored as given; nothing in this class checks that
     * blazeIndexVal lies between them.
     */
    private int nextLevBlazeIndexVal;//下一级别的值
    private int currentLevBlazeIndexVal;//当前等级的值

    private SignTaskInfo signTaskInfo;
    private TaskInfo likeTaskInfo;
    private TaskInfo commentTaskInfo;
    private TaskInfo pushNoteTaskInfo;
    private TaskInfo shareNoteTaskInfo;
    private TaskInfo inviteTaskDesc;


    public int getBlazeIndexLev() {
        return blazeIndexLev;
    }

    public int getFlashLightVal() {
        return flashLightVal;
    }

    public int getLightningVal() {
        return lightningVal;
    }

    public String getFlashLightDesc() {
        return flashLightDesc;
    }

    public String getLightningDesc() {
        return lightningDesc;
    }

    public int getBlazeIndexVal() {
        return blazeIndexVal;
    }

    public int getNextLevBlazeIndexVal() {
        return nextLevBlazeIndexVal;
    }

    public int getCurrentLevBlazeIndexVal() {
        return currentLevBlazeIndexVal;
    }

    /**
     * The only top-level setter, so this threshold is the one field callers can change after the
     * object is filled.
     */
    public void setCurrentLevBlazeIndexVal(int currentLevBlazeIndexVal) {
        this.currentLevBlazeIndexVal = currentLevBlazeIndexVal;
    }

    public SignTaskInfo getSignTaskInfo() {
        return signTaskInfo;
    }

    public TaskInfo getLikeTaskInfo() {
        return likeTaskInfo;
    }

    public TaskInfo getCommentTaskInfo() {
        return commentTaskInfo;
    }

    public TaskInfo getPushNoteTaskInfo() {
        return pushNoteTaskInfo;
    }

    public TaskInfo getShareNoteTaskInfo() {
        return shareNoteTaskInfo;
    }

    public TaskInfo getInviteTaskDesc() {
        return inviteTaskDesc;
    }

    /**
     * Shared by the like, comment, note push, note share and invite entries; its fields are
     * read-only, and dayCompleteCount and taskDayLimit are two separate ints with no check that
     * one stays below the other.
     */
    public static class TaskInfo {
        private String taskDesc;
        private int dayCompleteCount;
        private int taskDayLimit;

        public String getTaskDesc() {
            return taskDesc;
        }

        public int getDayCompleteCount() {
            return dayCompleteCount;
        }

        public int getTaskDayLimit() {
            return taskDayLimit;
        }
    }


    /**
     * Unlike TaskInfo, every field here has a setter, so the sign state and its day list can be
     * changed in place.
     */
    public static class SignTaskInfo {
        private String taskDesc;
        private int isDaySign;//是否当天已经签到 1:是的，已经签到 0：没有签到
        private List<SignBoxInfo> signAndGiftBoxDaysList;

        public String getTaskDesc() {
            return taskDesc;
        }

        public void setTaskDesc(String taskDesc) {
            this.taskDesc = taskDesc;
        }

        public int getIsDaySign() {
            return isDaySign;
        }

        public void setIsDaySign(int isDaySign) {
            this.isDaySign = isDaySign;
        }

        public List<SignBoxInfo> getSignAndGiftBoxDaysList() {
            return signAndGiftBoxDaysList;
        }

        public void setSignAndGiftBoxDaysList(List<SignBoxInfo> signAndGiftBoxDaysList) {
            this.signAndGiftBoxDaysList = signAndGiftBoxDaysList;
        }

    }

    /**
     * days is a string rather than a number, so any arithmetic on it must parse it first.
     */
    public static class SignBoxInfo {

        /**
         * 显示类型 1：今天
         * 2: 昨天
         * 3：今天 0：未签到,且是礼盒
         * 4：未签到，且不是礼盒
         * 5：未签到，且获得过礼盒
         */

        private int showType;
        private String days;


        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
