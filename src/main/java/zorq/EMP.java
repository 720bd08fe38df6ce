package zorq;

/**
 * Stands where it was fired and grows to MAX_RADIUS. It knocks down the shield of each other ship
 * it reaches, and the universe destroys each shot it reaches.
 */
public class EMP extends Shot {

    private static final float MAX_RADIUS = 150;
    private static final float GROWTH = 15;
    private static final int FRAMES = 12;

    public EMP(float x, float y, Ship creator) {
        super(x, y, creator, GROWTH, 0, FRAMES);
    }

    @Override
    void move() {
        super.move();
        radius = Math.min(MAX_RADIUS, radius + GROWTH);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.shieldUp = false;
    }
}
