/*
 * Holds the server addresses the app calls: one base address, plus one public string constant per
 * API endpoint built by appending a relative path to BASE_URL, plus a device identifier. Callers
 * read these constants directly, and the class has no methods and no mutable state. Each endpoint
 * constant is a compile-time constant expression, so its value is copied into calling classes when
 * they are compiled. A change to BASE_URL therefore only takes effect in classes that are
 * recompiled. DEVICE_ID is the one value computed at run time, when the class is first
 * initialized.
 */
package com.teltator.station.util;

import com.blankj.utilcode.util.DeviceUtils;

/**
 * @desc : 请求链接管理
 */
public class PHttpUrl {

    /**
     * Root of every endpoint below. It ends with a slash, so each appended path starts without
     * one; for example, GET_MESSAGE_CODE becomes this base followed by common/getVerifyCode.
     */
    public static final String BASE_URL = "https://www.app-host.example/power/api/";
    /**
     * Verification-code and login endpoints: SMS code, one-key phone login, password login and
     * login without a password.
     */
    public static final String GET_MESSAGE_CODE = BASE_URL + "common/getVerifyCode";
    public static final String ONE_KEY_LOGIN = BASE_URL + "user/phoneOneKeyLogin";
    public static final String PASSWORD_LOGIN = BASE_URL + "user/login";
    public static final String NO_PASSWORD_LOGIN = BASE_URL + "user/noPasswordLogin";
    /**
     * Shared lookups under common/ for the version check and for constant values.
     */
    public static final String GET_UPDATE_VERSION = BASE_URL + "common/getVersionInfo";
    public static final String GET_CONST_VALUE = BASE_URL + "common/constant";
    /**
     * Endpoints for the signed-in user's home data and lists: drafts, published notes, browsing
     * history, notices, follows and fans. CLEAR_USER_HISTORY empties the browsing history under
     * user/.
     */
    public static final String GET_USER_INFO = BASE_URL + "user/getHomeInfo";
    public static final String GET_USER_DRAFTS = BASE_URL + "note/myNoteList";
    public static final String GET_USER_PUBLISH_NOTES = BASE_URL + "user/pushNoteList";
    public static final String GET_USER_HISTORY = BASE_URL + "user/historyBrowse";
    public static final String GET_USER_MESSAGES = BASE_URL + "notice/noticeList";
    public static final String GET_USER_FOLLOW_LIST = BASE_URL + "user/followList";
    public static final String GET_USER_FANS = BASE_URL + "user/fansList";
    public static final String CLEAR_USER_HISTORY = BASE_URL + "user/emptyBrowse";
    /**
     * Home-page feed, module titles and banner list.
     */
    public static final String GET_NOTE_LIST = BASE_URL + "home/getNoteList";
    public static final String GET_PARTITION_TITLES = BASE_URL + "home/getModuleList";
    public static final String GET_BANNER_LIST = BASE_URL + "common/getBannerList";
    /**
     * Publishing flow under push/: first the modules and labels to choose from, then publishing a
     * note or saving it as a draft.
     */
    public static final String GET_PUBLISH_MODULE_LIST = BASE_URL + "push/getModuleList";
    public static final String GET_PUBLISH_LABEL = BASE_URL + "push/getLabelList";
    public static final String PUBLISH_NOTE = BASE_URL + "push/notePush";
    public static final String SAVE_NOTES = BASE_URL + "push/saveDraft";
    public static final String GET_USER_COLLECT_NOTES = BASE_URL + "user/collectNoteList";
    /**
     * CLEAR_HISTORY and SEARCH_ARTICLE work on search words under home/. CLEAR_USER_HISTORY
     * instead works on browsing history under user/.
     */
    public static final String CLEAR_HISTORY = BASE_URL + "home/emptyHistoryWord";
    public static final String SEARCH_ARTICLE = BASE_URL + "home/hotAndHistoryWord";
    public static final String GET_LABEL_LIST = BASE_URL + "common/labelListByGradeId";
    public static final String NOTE_SEARCH = BASE_URL + "home/noteSearch";
    public static final String UPLOAD_FILE = BASE_URL + "common/uploadPic";
    public static final String UPDATE_USER_INFO = BASE_URL + "user/updateBaseInfo";
    /**
     * Toggle-style actions on notes and users: collect, like and follow.
     */
    public static final String COLLECT_ACTION = BASE_URL + "note/collectOpr";
    public static final String LIKE_ACTION = BASE_URL + "note/likeOpr";
    public static final String FOLLOW_ACTION = BASE_URL + "user/followOpr";
    /**
     * Comment endpoints for listing, liking, replies, deletion, and posting a comment or a reply.
     */
    public static final String GET_COMMENT_LIST = BASE_URL + "comment/commentList";
    public static final String COMMENT_LIKE_ACTION = BASE_URL + "comment/likeOpr";
    public static final String GET_COMMENT_REPLY_LIST = BASE_URL + "comment/replyList";
    public static final String DELETE_COMMENT = BASE_URL + "comment/delete";
    public static final String PUBLISH_COMMENT_REPLY = BASE_URL + "comment/commentOrReply";
    public static final String SUBMIT_REPORT = BASE_URL + "home/reportNote";
    public static final String GET_GRADE_LIST = BASE_URL + "common/getGradeList";
    /**
     * This constant maps to note/nodeDetailsApp, so the path, not the constant name, decides what
     * the server returns.
     */
    public static final String ARTICLE_ACTION_RECOMMEND_LIST = BASE_URL + "note/nodeDetailsApp";
    public static final String COMMENT_REPORT_URL = BASE_URL + "comment/report";
    public static final String SUBMIT_UNINTERESTED = BASE_URL + "home/uninterestedNote";
    public static final String DELETE_CUSTOM_LABEL = BASE_URL + "push/delCustomLabel";
    public static final String ADD_CUSTOM_LABEL = BASE_URL + "push/addUpdateCustomLabel";
    public static final String GET_RECOMMEND_FOLLOW_LIST = BASE_URL + "home/recommendFollowList";
    public static final String FEED_BACK = BASE_URL + "common/feedback";
    /**
     * Sign-in and task-centre data live under task/, while the plan centre, creative support and
     * applying live under lightingPlan/.
     */
    public static final String USER_SIGN = BASE_URL + "task/signIn";
    public static final String USER_CANCELLATION = BASE_URL + "user/cancellation";
    public static final String GET_TASK_CENTER = BASE_URL + "task/homeData";
    public static final String GET_PLAN_CENTER_DATA = BASE_URL + "lightingPlan/planCenter";
    public static final String GET_CREATIVE_SUPPORT = BASE_URL + "lightingPlan/homeData";
    public static final String APPLY_PLAN_INFO = BASE_URL + "lightingPlan/apply";
    public static final String DELETE_NOTE = BASE_URL + "note/delete";
    public static final String RESET_NOT = BASE_URL + "note/reduction";
    public static final String GET_EDIT_PUBLISH_NOTE = BASE_URL + "note/noteEditData";
    /**
     * Buying a note goes through order/, as do BUY_LIGHT_ORDER and BUY_LIGHTNING further down.
     */
    public static final String BUY_NOTE = BASE_URL + "order/buyNote";
    public static final String GET_INVITE_DATA = BASE_URL + "user/inviteList";
    public static final String GET_BUY_NOTE = BASE_URL + "order/buyNoteRecord";
    public static final String USER_APPLY_WITHDRAWAL = BASE_URL + "lightingPlan/withdrawApply";
    public static final String USER_BIND_PHONE = BASE_URL + "user/bindingAccount";
    public static final String CHANGE_BIND_PHONE = BASE_URL + "user/changePhone";
    public static final String MESSAGE_CODE_VERIFY = BASE_URL + "user/changePhoneCodeVerify";
    public static final String USER_CERT_AUTH = BASE_URL + "user/certAuthHome";
    public static final String APPLY_CERT_AUTH = BASE_URL + "user/certAuthApply";
    public static final String ALL_READ_MESSAGE = BASE_URL + "notice/aLLRead";
    public static final String FLASH_RECORD_DETAIL = BASE_URL + "user/flashLightDetail";
    public static final String USER_THIRD_PARTY_LOGIN = BASE_URL + "user/thirdpartyLogin";
    public static final String NOTE_RECALL_EXAMINE = BASE_URL + "note/recallExamine";
    public static final String GET_USER_DRAFT = BASE_URL + "note/draftList";
    public static final String FORGET_PWD = BASE_URL + "user/forgetPassword";
    public static final String BUY_LIGHT_ORDER = BASE_URL + "order/buyLightning";
    public static final String GET_LIGHT_BUY_RECORD = BASE_URL + "user/buyLightningRecord";
    public static final String GET_LIGHT_DETAIL = BASE_URL + "user/lightningDetail";
    public static final String BUY_LIGHTNING = BASE_URL + "order/lightningBuyInfo";
    public static final String SHARED_ACTION_URL = BASE_URL + "note/shareRecord";
    public static final String EXCHANGE_FLASH_LIGHT = BASE_URL + "user/flashLightExchange";
    /**
     * Not an endpoint but a device identifier from DeviceUtils.getUniqueDeviceId with the prefix
     * tourist. It is evaluated once when this class is initialized and then stays fixed for the
     * process. Unlike the URL constants, it is not inlined into callers at compile time.
     */
    public static final String DEVICE_ID = DeviceUtils.getUniqueDeviceId("tourist");
    /**
     * Data-centre endpoint under note/, built from BASE_URL like the rest.
     */
    public static final String POWER_DATA_CENTER = BASE_URL + "note/dataCenter";



}
