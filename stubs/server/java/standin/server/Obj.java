package standin.server;

import java.util.LinkedHashMap;

/**
 * A JSON object under construction, its keys in insertion order: {@code new Obj().with("k", v)}.
 * Answers are built from these so that each key is written exactly as the app's bean names it.
 */
public class Obj extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public Obj with(String key, Object value) {
        put(key, value);
        return this;
    }
}
