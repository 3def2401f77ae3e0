package app.compat4;

public final class SingletonHolder implements CompatProvider {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private final static SingletonHolder INSTANCE = new SingletonHolder();

    /**
     * Returns the shared instance.
     *
     * @return Instance of {@link SingletonHolder}
     */
    public static SingletonHolder getInstance() {
        return INSTANCE;
    }
}
