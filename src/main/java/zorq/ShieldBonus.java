/*
 * Adds its value to shield health without raising the shield, then leaves the universe.
 */
package zorq;

public class ShieldBonus extends Bonus {

    public ShieldBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.shield += value;
        super.hit(ship, u);
    }
}
