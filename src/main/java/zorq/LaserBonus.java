/*
 * Adds its value to the ship's laser energy, then leaves the universe.
 */
package zorq;

public class LaserBonus extends Bonus {

    public LaserBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.laserEnergy += value;
        super.hit(ship, u);
    }
}
