package standin.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The server's data, in memory: read from data.json (the JSON keys are the field names below) and
 * changed by the requests. Every access runs under the lock of this object ({@link Routes} holds
 * it around each handler). Stored URLs may start with "{base}/", which is made absolute with the
 * server's base URL when an answer is built ({@link Call#url}).
 */
public class Store {
    public static class User {
        public int id;
        public String phone;
        public String nickName;
        public String profilePicture;
        /** MD5 hex of the password as the app sends it (EncryptUtils.encryptMD5ToString); null = none set. */
        public String password;
        /** A login token valid from the start (so a test can act as this user); optional. */
        public String token;
        public String personalSign;
        public int sex;
        public String birthday;
        public String address;
        public int certAuth;
        public String certLogo;
        public String certIdentity;
        public String certGoodAt;
        public int blazeIndexLev;
        public int flashLightVal;
        /** The lightning balance. */
        public int lightningVal;
        /** Creative-support plan state: 0 not applied, 1 lit, 2 applying, 3 refused. */
        public int lightingPlan;
        public String deviceToken;
        public List<Integer> labelIds = new ArrayList<>();
        public int gradeId;
        /** A cancelled account can't log in. */
        public boolean cancelled;
        public String inviteCode;
        /** The user whose invite code this user gave; 0 = none. */
        public int invitedBy;
        /** Third-party accounts bound to this user, "&lt;type&gt;:&lt;openId&gt;". */
        public List<String> thirdIds = new ArrayList<>();
        public String createTime;
        /** Grows with sign-ins; blazeIndexLev follows it (see {@link #levelVal}). */
        public int blazeIndexVal;
    }

    public static class Module {
        public int moduleId;
        public String moduleName;
        /** The module's feed shows the notes of every module (a "推荐" tab). */
        public boolean all;
    }

    public static class Note {
        public int noteId;
        public int userId;
        public int moduleId;
        public String title;
        /** The text (may hold simple HTML). */
        public String content;
        public List<String> images = new ArrayList<>();
        public List<String> labels = new ArrayList<>();
        public String pushTime;
        public int viewNum;
        /** Lightning a reader pays to read it all; 0 = free. */
        public int price;
        /** 0 draft, 1 waiting for review, 2 approved, 3 refused. */
        public int examineState;
        public String examineRemarks;
        public boolean deleted;
        public int gradeId = -1;
        public List<Integer> labelIds = new ArrayList<>();
        /** As the app sends it (EditPublishNoteBean.noteType). */
        public int noteType = 1;
        /** The note's parts as published (text HTML / image URL), in order; null = content, then images. */
        public List<Part> contents;
        public int shareNum;
        public String examineTime;
        /** For a refused note: 2 = the refused version was an edit, note/reduction restores the approved one. */
        public int examineFailOprType;
    }

    /** One item of a note's noteContentList: contentType 1 text (HTML), 2 image (URL). */
    public static class Part {
        public int contentType;
        public String contentVal;
        public int sort;
    }

    /** A word a user searched for. */
    public static class Search {
        public int userId;
        public String word;
        public String time;
    }

    /** A report of a note (type 1) or a comment (type 2). */
    public static class Report {
        public int userId;
        public int type;
        public int recordId;
        public int reportType;
        public String reportContent;
        public String time;
    }

    public static class Share {
        public int userId;
        public int noteId;
        public int shareType;
        public String time;
    }

    /** A lightning package on sale: lightningVal for payAmount yuan. */
    public static class LightningPackage {
        public int packageId;
        public int lightningVal;
        public double payAmount;
    }

    /** A lightning purchase with money; state 0 unpaid, 1 paid (only a confirmed payment sets it). */
    public static class Order {
        public String orderNo;
        public int userId;
        public int packageId;
        public int lightningVal;
        public double payAmount;
        public int payType;
        public int state;
        public String time;
    }

    /** A change of a balance: kind 1 flash light, 2 lightning, 3 plan bonus (fen); val signed. */
    public static class Record {
        public int userId;
        public int kind;
        public int val;
        public String title;
        public String time;
    }

    public static class Grade {
        public int gradeId;
        public String gradeName;
    }

    /** labelType 1 a system label of a grade, 2 a user's custom label (userId). */
    public static class Label {
        public int labelId;
        public String labelName;
        public int labelType;
        public int gradeId;
        public int userId;
        public boolean hot;
    }

    /** Whatever a user sends in that the server only keeps (feedback, applications, withdrawals). */
    public static class Application {
        public int id;
        public int userId;
        /** "feedback", "withdraw", "cert", "plan", "cancel". */
        public String kind;
        public Map<String, String> params = new HashMap<>();
        /** 0 waiting, 1 passed, 2 refused. */
        public int state;
        public String time;
    }

    public static class Comment {
        public int commentId;
        public int noteId;
        public int userId;
        /** 0 for a comment on the note; otherwise the comment or reply it answers. */
        public int parentId;
        public String content;
        public List<String> images = new ArrayList<>();
        public String time;
        public boolean deleted;
    }

    /** A user's mark on a note: a like, a collect, "not interested" or a view. */
    public static class UserNote {
        public int userId;
        public int noteId;
        public String time;

        public UserNote() {
        }

        public UserNote(int userId, int noteId, String time) {
            this.userId = userId;
            this.noteId = noteId;
            this.time = time;
        }
    }

    public static class CommentLike {
        public int userId;
        public int commentId;
    }

    public static class Follow {
        public int userId;
        public int followUserId;
        public String time;
    }

    public static class Purchase {
        public int userId;
        public int noteId;
        public int lightning;
        public String time;
    }

    public static class Message {
        public int id;
        /** The receiver. */
        public int userId;
        /** 1 like/collect, 2 comment, 3 new fan, 4 system notice. */
        public int type;
        public int fromUserId;
        public int noteId;
        public String content;
        public String time;
        public boolean read;
        /** The comment or reply a comment notice is about. */
        public int commentId;
        /** A system notice's title and where it leads: jumpType 2 the note, 3 jumpUrl. */
        public String title;
        public int jumpType;
        public String jumpUrl;
    }

    /** A daily task: each of the first dayLimit actions of a day earns flash light. */
    public static class Task {
        /** "sign", "like", "comment", "pushNote", "shareNote", "invite". */
        public String key;
        public String taskDesc;
        public int flash;
        public int dayLimit;
    }

    public static class Right {
        public int rightId;
        public String rightTitle;
        public String rightIcon;
        public String rightContent;
    }

    public static class Banner {
        public int bannerId;
        /** 1 splash ad, 2 home carousel. */
        public int columnType;
        public String bannerUrl;
        public int jumpType;
        public String jumpUrl;
        public int noteId;
        public int sort;
    }

    public static class Version {
        /** 1 Android. */
        public int type;
        public String versionCode;
        public String versionName;
        public String description;
        public String url;
        public int isForceUpdate;
    }

    public static class Intro {
        public String title;
        public String introduction;
    }

    public static class LightingPlanRules {
        public int applyNeedLightingNum;
        public String tipsMgs;
        public List<Intro> introductionList = new ArrayList<>();
    }

    public static class Settings {
        public String customerServicePhone;
        public String flashLightDesc;
        public String lightningDesc;
        /** Lightning per yuan. */
        public int proportion = 10;
        /** Lightning per flash light in an exchange: flashLightVal / flashPerLightning. */
        public int flashPerLightning = 10;
        public int lightningValMin = 1;
        public int lightningValMax = 100;
        /** Yuan. */
        public int withdrawMin = 10;
        /** Published notes wait for review (examineState 1) instead of being approved at once. */
        public boolean reviewNotes;
        /** Bonus yuan a lit author earns per lightning his notes sell for. */
        public double bonusPerLightning = 0.1;
        public List<String> hotWords = new ArrayList<>();
    }

    // ---- the data (the keys of data.json) ----
    public List<User> users = new ArrayList<>();
    public List<Module> modules = new ArrayList<>();
    public List<Note> notes = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<UserNote> noteLikes = new ArrayList<>();
    public List<UserNote> collects = new ArrayList<>();
    public List<UserNote> uninterested = new ArrayList<>();
    public List<UserNote> history = new ArrayList<>();
    public List<CommentLike> commentLikes = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Purchase> purchases = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public LightingPlanRules lightingPlan = new LightingPlanRules();
    public Settings settings = new Settings();
    public List<Search> searches = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public List<Share> shares = new ArrayList<>();
    public List<LightningPackage> packages = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Record> records = new ArrayList<>();
    public List<Grade> grades = new ArrayList<>();
    public List<Label> labels = new ArrayList<>();
    public List<UserNote> signIns = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public List<Task> tasks = new ArrayList<>();
    public List<Right> certRights = new ArrayList<>();
    /** common/constant: constantKey → values. */
    public Map<String, List<String>> constants = new HashMap<>();

    /** Verification codes: "&lt;phone&gt;" → code (the last one sent). */
    public transient Map<String, String> codes = new HashMap<>();

    /** Login token → user id. */
    private transient Map<String, Integer> sessions;
    /** Served under /files/&lt;name&gt;. */
    private transient Map<String, byte[]> files;

    public static Store load(Path file) throws IOException {
        Store store;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(in, Store.class);
        }
        if (store == null) {
            throw new IOException("empty data file " + file);
        }
        store.init();
        return store;
    }

    private void init() {
        codes = new HashMap<>();
        sessions = new HashMap<>();
        files = new HashMap<>();
        for (User u : users) {
            if (u.token != null && !u.token.isEmpty()) {
                sessions.put(u.token, u.id);
            }
        }
    }

    /** "{base}/x" → base + "x" (base ends with "/"); anything else unchanged. */
    public static String absolute(String stored, String base) {
        if (stored == null) {
            return null;
        }
        if (stored.startsWith("{base}/")) {
            return base + stored.substring("{base}/".length());
        }
        if (stored.equals("{base}")) {
            return base;
        }
        return stored;
    }

    // ---- users and sessions ----

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User userOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = sessions.get(token);
        return id == null ? null : user(id);
    }

    /** A new user of that phone, with a default name and avatar. */
    public User createUser(String phone) {
        User u = new User();
        int max = 0;
        for (User x : users) {
            max = Math.max(max, x.id);
        }
        u.id = max + 1;
        u.phone = phone;
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.profilePicture = "{base}/img/avatar_" + u.id + ".png";
        u.inviteCode = String.format("INV%04d", u.id);
        u.createTime = now();
        users.add(u);
        return u;
    }

    /** Starts a session for the user and gives its token. */
    public String newToken(User u) {
        String token = "tk" + u.id + "-" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    /** Ends every session of the user. */
    public void endSessions(int userId) {
        sessions.values().removeIf(id -> id == userId);
    }

    // ---- follows ----

    public boolean isFollowing(int userId, int followUserId) {
        for (Follow f : follows) {
            if (f.userId == userId && f.followUserId == followUserId) {
                return true;
            }
        }
        return false;
    }

    /** Ids of the users that userId follows. */
    public Set<Integer> followingIds(int userId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Follow f : follows) {
            if (f.userId == userId) {
                ids.add(f.followUserId);
            }
        }
        return ids;
    }

    public int followNum(int userId) {
        return followingIds(userId).size();
    }

    public int fansNum(int userId) {
        int n = 0;
        for (Follow f : follows) {
            if (f.followUserId == userId) {
                n++;
            }
        }
        return n;
    }

    // ---- notes ----

    public Note note(int noteId) {
        for (Note n : notes) {
            if (n.noteId == noteId && !n.deleted) {
                return n;
            }
        }
        return null;
    }

    public Module module(int moduleId) {
        for (Module m : modules) {
            if (m.moduleId == moduleId) {
                return m;
            }
        }
        return null;
    }

    public static boolean has(List<UserNote> marks, int userId, int noteId) {
        for (UserNote m : marks) {
            if (m.userId == userId && m.noteId == noteId) {
                return true;
            }
        }
        return false;
    }

    public static int count(List<UserNote> marks, int noteId) {
        int n = 0;
        for (UserNote m : marks) {
            if (m.noteId == noteId) {
                n++;
            }
        }
        return n;
    }

    public int likeNum(int noteId) {
        return count(noteLikes, noteId);
    }

    /** Comments and replies under the note. */
    public int commentNum(int noteId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.noteId == noteId && !c.deleted) {
                n++;
            }
        }
        return n;
    }

    /** Likes on all of the user's notes. */
    public int totalLikeNum(int userId) {
        int n = 0;
        for (Note note : notes) {
            if (note.userId == userId && !note.deleted) {
                n += likeNum(note.noteId);
            }
        }
        return n;
    }

    /** The most lightning one of the user's notes has earned from purchases. */
    public int noteMaxLightning(int userId) {
        int max = 0;
        for (Note note : notes) {
            if (note.userId != userId || note.deleted) {
                continue;
            }
            int sum = 0;
            for (Purchase p : purchases) {
                if (p.noteId == note.noteId) {
                    sum += p.lightning;
                }
            }
            max = Math.max(max, sum);
        }
        return max;
    }

    // ---- messages ----

    public int unreadNum(int userId) {
        int n = 0;
        for (Message m : messages) {
            if (m.userId == userId && !m.read) {
                n++;
            }
        }
        return n;
    }

    // ---- files ----

    public void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    // ---- shared helpers ----

    /** The time now as the app shows it, "yyyy-MM-dd HH:mm". */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    public static String today() {
        return now().substring(0, 10);
    }

    /** Adds or removes a mark; on=true adds (once). Gives whether it changed anything. */
    public static boolean mark(List<UserNote> marks, int userId, int noteId, boolean on) {
        boolean had = has(marks, userId, noteId);
        if (on && !had) {
            marks.add(new UserNote(userId, noteId, now()));
        } else if (!on) {
            marks.removeIf(m -> m.userId == userId && m.noteId == noteId);
        }
        return had != on;
    }

    /** Changes a balance (kind 1 flash light, 2 lightning, 3 plan bonus in fen) and records why. */
    public void addBalance(User u, int kind, int val, String title) {
        if (kind == 1) {
            u.flashLightVal += val;
        } else if (kind == 2) {
            u.lightningVal += val;
        }
        Record r = new Record();
        r.userId = u.id;
        r.kind = kind;
        r.val = val;
        r.title = title;
        r.time = now();
        records.add(r);
    }

    /** A notice to userId (type 1 like/collect, 2 comment, 3 new fan, 4 system) made by fromUserId. */
    public Message notice(int userId, int type, int fromUserId, int noteId, String content) {
        if (userId == fromUserId) {
            return new Message();
        }
        Message m = new Message();
        int max = 0;
        for (Message x : messages) {
            max = Math.max(max, x.id);
        }
        m.id = max + 1;
        m.userId = userId;
        m.type = type;
        m.fromUserId = fromUserId;
        m.noteId = noteId;
        m.content = content;
        m.time = now();
        messages.add(m);
        return m;
    }

    public Task task(String key) {
        for (Task t : tasks) {
            if (t.key.equals(key)) {
                return t;
            }
        }
        return null;
    }

    /** How often the user did the task today (counted by its flash records). */
    public int doneToday(User u, Task t) {
        int n = 0;
        for (Record r : records) {
            if (r.userId == u.id && r.kind == 1 && t.taskDesc.equals(r.title) && r.time.startsWith(today())) {
                n++;
            }
        }
        return n;
    }

    /** The user did the task: flash light while under the day's limit. */
    public void didTask(User u, String key) {
        Task t = task(key);
        if (t != null && doneToday(u, t) < t.dayLimit) {
            addBalance(u, 1, t.flash, t.taskDesc);
        }
    }

    /** The blaze index value where level lev starts: 50·lev·(lev+1). */
    public static int levelVal(int lev) {
        return 50 * lev * (lev + 1);
    }

    public Comment comment(int commentId) {
        for (Comment c : comments) {
            if (c.commentId == commentId && !c.deleted) {
                return c;
            }
        }
        return null;
    }

    /** The top comment a reply belongs to (the comment itself for a top comment). */
    public Comment root(Comment c) {
        while (c != null && c.parentId != 0) {
            Comment p = null;
            for (Comment x : comments) {
                if (x.commentId == c.parentId) {
                    p = x;
                }
            }
            if (p == null) {
                return c;
            }
            c = p;
        }
        return c;
    }

    public boolean bought(int userId, int noteId) {
        for (Purchase p : purchases) {
            if (p.userId == userId && p.noteId == noteId) {
                return true;
            }
        }
        return false;
    }

    public Application apply(User u, String kind, Map<String, String> params) {
        Application a = new Application();
        a.id = applications.size() + 1;
        a.userId = u.id;
        a.kind = kind;
        a.params.putAll(params);
        a.time = now();
        applications.add(a);
        return a;
    }
}
