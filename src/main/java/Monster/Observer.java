package Monster;

/**
 * Told of a score by the game; MonsterCaves implements it.
 */
public interface Observer {
    /**
     * What the returned boolean means is left to the implementer.
     */
    boolean notifyScore(int i, byte b);
}
