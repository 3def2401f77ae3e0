/*
 * Describes one picker column by its inclusive bounds and either a format string or fixed labels.
 */
package app.picker;

public final class PickerRange {
    public String format;
    public CharSequence[] labels;
    public int first;
    public int last;
    public int index;
}
