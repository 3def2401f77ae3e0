package app.compat4;

/**
 * The type SingletonHolder is handed out as; no member of it is called in the app.
 */
public interface CompatProvider {
}
