package unnamed;

/**
 * Hears a shake of the device, as rotation rates in degrees per second.
 */
public interface AdMotionCallback {

    void onMotion(int x, int y, int z);
}
