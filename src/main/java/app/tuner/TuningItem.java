/*
 * A plain holder with public, mutable fields and no checks; until they are assigned, the fields
 * are null or 0.
 */
package app.tuner;

/**
 * One entry of the tuning list: its title, note set, index in the list and icon.
 */
public class TuningItem {
    public String title;
    public TuningCatalog tunings;
    public int index;
    public int iconId;
}
