package standin.server;

/**
 * One area of the API (common/, home/, user/, ...): registers its handlers with
 * {@code routes.on("area/name", handler)}. StandInServer adds each area in one line.
 */
public interface Area {
    void register(Routes routes);
}
