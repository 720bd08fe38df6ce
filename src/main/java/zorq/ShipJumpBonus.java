package zorq;

/** Grants one jump, whatever its value. */
public class ShipJumpBonus extends Bonus {

    public ShipJumpBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.jumps++;
        super.hit(ship, u);
    }
}
