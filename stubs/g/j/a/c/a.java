package g.j.a.c;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library's page holder (not served by a registry): makes the view of one
 * page from its item.
 */
public interface a {
    View a(Context context, int position, Object item);
}
