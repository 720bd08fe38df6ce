package zorq;

/**
 * Anything in the universe. It moves in a straight line along its heading at its speed, and its
 * position wraps at the universe's edges.
 */
public abstract class FlyingObject {

    private float x;
    private float y;
    private float heading = 0;
    private float speed = 0;
    float radius;

    FlyingObject(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * @return the direction of motion
     */
    public float getHeading() {
        return heading;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getRadius() {
        return radius;
    }

    public float getNextX() {
        return getNextX(1);
    }

    public float getNextY() {
        return getNextY(1);
    }

    /**
     * @return the x coordinate n frames ahead, if the object keeps its heading and speed
     */
    public float getNextX(int n) {
        return x + (float) Math.cos(heading) * speed * n;
    }

    public float getNextY(int n) {
        return y + (float) Math.sin(heading) * speed * n;
    }

    /**
     * One frame of motion.
     */
    void move() {
        moveTo(getNextX(), getNextY());
    }

    /**
     * Puts the object at (x, y), wrapped into the universe.
     */
    void moveTo(float x, float y) {
        this.x = wrap(x, Universe.getWidth());
        this.y = wrap(y, Universe.getHeight());
    }

    private static float wrap(float value, int size) {
        return (value % size + size) % size;
    }

    boolean touches(FlyingObject o) {
        return Util.distance(x, y, o.x, o.y) < radius + o.radius;
    }

    /**
     * Pulls another object up to step closer to this one, when it lies within range.
     */
    void pull(FlyingObject o, float range, float step) {
        float d = Util.distance(x, y, o.x, o.y);
        if (o != this && d > 0 && d < range) {
            float part = Math.min(step, d) / d;
            o.x += (x - o.x) * part;
            o.y += (y - o.y) * part;
        }
    }
}
