package zorq;

public final class Util {

    private Util() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * The bearing from (x1, y1) to (x2, y2) in [0, 2π), measured from +x toward +y.
     */
    public static float calcAngle(float x1, float y1, float x2, float y2) {
        double angle = Math.atan2(y2 - y1, x2 - x1);
        return (float) (angle < 0 ? angle + 2 * Math.PI : angle);
    }
}
