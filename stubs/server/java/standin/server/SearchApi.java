package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** home/ search: hot and history words, note search. */
public class SearchApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("home/hotAndHistoryWord", this::words);
        routes.on("home/noteSearch", this::search);
        routes.on("home/emptyHistoryWord", this::emptyHistory);
    }

    /**
     * No params → SearchResultBean{hotSearchWordList (the set hot words, then the words searched
     * most, up to 10), historySearchWordList (the user's words, newest first, up to 10)}.
     */
    private Object words(Call call) {
        Store.User user = call.user();
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<String> history = new ArrayList<>();
        for (Store.Search s : call.store.searches) {
            counts.merge(s.word, 1, Integer::sum);
            if (user != null && s.userId == user.id) {
                history.remove(s.word);
                history.add(0, s.word);
            }
        }
        Set<String> hot = new LinkedHashSet<>(call.store.settings.hotWords);
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> hot.add(e.getKey()));
        List<String> hotList = new ArrayList<>(hot);
        return new Obj().with("hotSearchWordList", hotList.subList(0, Math.min(10, hotList.size())))
                .with("historySearchWordList", history.subList(0, Math.min(10, history.size())));
    }

    /**
     * searchWord, pageSize, pageNum → ArticleResultBean of the approved notes whose title, text,
     * labels or author name hold the word, newest first. Page 1 keeps the word in the user's history.
     */
    private Object search(Call call) {
        Store store = call.store;
        String word = call.requireStr("searchWord").trim();
        Store.User user = call.user();
        if (user != null && call.intOf("pageNum", 1) == 1 && !word.isEmpty()) {
            Store.Search s = new Store.Search();
            s.userId = user.id;
            s.word = word;
            s.time = Store.now();
            store.searches.add(s);
        }
        List<Store.Note> found = new ArrayList<>();
        for (Store.Note n : store.notes) {
            Store.User author = store.user(n.userId);
            String text = n.title + " " + Views.plainText(n.content, Integer.MAX_VALUE) + " " + String.join(" ", n.labels)
                    + " " + (author == null ? "" : author.nickName);
            if (!n.deleted && n.examineState == 2 && text.toLowerCase().contains(word.toLowerCase())) {
                found.add(n);
            }
        }
        found.sort(HomeApi.newestFirst());
        return Views.notes(call, found);
    }

    /** No params → null: the user's search history is emptied. */
    private Object emptyHistory(Call call) {
        Store.User user = call.requireUser();
        call.store.searches.removeIf(s -> s.userId == user.id);
        return null;
    }
}
