package app.borders;

/**
 * Marks what answers the borders' overlay permission dialog.
 */
public interface PermissionListener {
}
