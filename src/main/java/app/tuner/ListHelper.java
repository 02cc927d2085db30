/*
 * Adds the given item to the raw list, then returns a new empty TuningItem.
 */
package app.tuner;

import java.util.List;

public class ListHelper {
    public static TuningItem addAndCreate(List list, TuningItem item) {
        list.add(item);
        return new TuningItem();
    }
}
