package host;

/**
 * The compare screen as seen by its result adapter (AlvaNiaActivity implements it).
 */
public interface ActivityHost {
}
