/*
 * Adds its value to the ship's fuel, then leaves the universe.
 */
package zorq;

public class FuelBonus extends Bonus {

    public FuelBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.fuel += value;
        super.hit(ship, u);
    }
}
