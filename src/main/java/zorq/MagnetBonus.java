package zorq;

/** Draws bonuses to the ship for value frames. */
public class MagnetBonus extends Bonus {

    public MagnetBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.magnetCountdown = value;
        super.hit(ship, u);
    }
}
