package zorq;

/**
 * A bullet, laser or EMP. It lives for a limited number of frames and never hits the ship that
 * fired it.
 */
public abstract class Shot extends FlyingObject {

    private final Ship shipCreator;
    private final int damage;
    private int framesLeft;

    Shot(float x, float y, Ship shipCreator, float radius, int damage, int frames) {
        super(x, y, radius);
        this.shipCreator = shipCreator;
        this.damage = damage;
        this.framesLeft = frames;
    }

    public Ship getShipCreator() {
        return shipCreator;
    }

    @Override
    void move() {
        super.move();
        framesLeft--;
    }

    boolean isSpent() {
        return framesLeft <= 0;
    }

    /**
     * Hits a ship that did not fire it: the damage goes to the ship, and the shot is gone.
     */
    void hit(Ship ship, Universe u) {
        ship.damage(damage, shipCreator, u);
        u.remove(this);
    }
}
