package zorq;

/** Hits like a shot that does value damage. */
public class BombBonus extends Bonus {

    public BombBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.damage(value, null, u);
        super.hit(ship, u);
    }
}
