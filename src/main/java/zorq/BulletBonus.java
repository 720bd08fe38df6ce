package zorq;

/** Adds bullets and raises the weapon level by one. */
public class BulletBonus extends Bonus {

    public BulletBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.bullets += value;
        ship.weaponLevel++;
        super.hit(ship, u);
    }
}
