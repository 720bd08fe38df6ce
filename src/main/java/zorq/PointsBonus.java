/*
 * Adds its value straight to the ship's score, then leaves the universe.
 */
package zorq;

public class PointsBonus extends Bonus {

    public PointsBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.score += value;
        super.hit(ship, u);
    }
}
