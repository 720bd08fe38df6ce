package zorq;

/**
 * Pulls the objects of its universe that come near it, and costs a ship that touches it a life,
 * shield or not. It stays where it is.
 */
public class BlackHole extends Bonus {

    private static final float RADIUS = 20;
    private static final float PULL_RANGE = 250;
    private static final float PULL = 1;

    private final Universe universe;

    public BlackHole(float x, float y, Universe u) {
        super(x, y, 0);
        radius = RADIUS;
        universe = u;
    }

    @Override
    void move() {
        super.move();
        for (FlyingObject o : universe.getFlyingObjects()) {
            if (!(o instanceof BlackHole)) {
                pull(o, PULL_RANGE, PULL);
            }
        }
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.loseLife(u);
    }
}
