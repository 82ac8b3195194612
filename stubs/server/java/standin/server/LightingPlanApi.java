package standin.server;

import java.util.ArrayList;
import java.util.List;

/** lightingPlan/: the creative-support ("点亮") plan. */
public class LightingPlanApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("lightingPlan/homeData", this::homeData);
    }

    /**
     * No params → CreativeRuleResultBean{lightingPlan (the user's plan state, 0 when logged out),
     * tipsMgs, noteGetMaxLightingNum (the most lightning one of the user's notes earned),
     * applyNeedLightingNum, introductionList: [{title, introduction}]}. The Me tab asks it without
     * a login check.
     */
    private Object homeData(Call call) {
        Store store = call.store;
        Store.User user = call.user();
        List<Obj> intro = new ArrayList<>();
        for (Store.Intro i : store.lightingPlan.introductionList) {
            intro.add(new Obj().with("title", i.title).with("introduction", i.introduction));
        }
        return new Obj()
                .with("lightingPlan", user == null ? 0 : user.lightingPlan)
                .with("tipsMgs", store.lightingPlan.tipsMgs)
                .with("noteGetMaxLightingNum", user == null ? 0 : store.noteMaxLightning(user.id))
                .with("applyNeedLightingNum", store.lightingPlan.applyNeedLightingNum)
                .with("introductionList", intro);
    }
}
