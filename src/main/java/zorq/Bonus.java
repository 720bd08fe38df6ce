package zorq;

/**
 * Something a ship picks up by flying into it. Each kind gives its value in its own way.
 */
public abstract class Bonus extends FlyingObject {

    private static final float RADIUS = 10;

    final int value;

    Bonus(float x, float y, int value) {
        super(x, y, RADIUS);
        this.value = value;
    }

    /**
     * Touched by a ship. The kinds give their effect first; then the bonus leaves the universe.
     */
    void hit(Ship ship, Universe u) {
        u.remove(this);
    }
}
