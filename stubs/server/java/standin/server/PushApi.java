package standin.server;

import java.util.ArrayList;
import java.util.List;

/** push/: publishing notes, drafts and labels. */
public class PushApi implements Area {
    @Override
    public void register(Routes routes) {
    }

    /** The note's parts: those published, or its text then its images. */
    static List<Store.Part> parts(Store.Note note) {
        if (note.contents != null) {
            return note.contents;
        }
        List<Store.Part> parts = new ArrayList<>();
        parts.add(part(1, note.content, 1));
        for (String img : note.images) {
            parts.add(part(2, img, parts.size() + 1));
        }
        return parts;
    }

    /** Ids in "1,2", "[1,2]" or any text with numbers. */
    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+").matcher(text == null ? "" : text);
        while (m.find()) {
            ids.add(Integer.parseInt(m.group()));
        }
        return ids;
    }

    static Store.Part part(int type, String val, int sort) {
        Store.Part p = new Store.Part();
        p.contentType = type;
        p.contentVal = val;
        p.sort = sort;
        return p;
    }
}
