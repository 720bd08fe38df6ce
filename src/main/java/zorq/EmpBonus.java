package zorq;

/** Readies the EMP for value frames. */
public class EmpBonus extends Bonus {

    public EmpBonus(float x, float y, int value) {
        super(x, y, value);
    }

    @Override
    void hit(Ship ship, Universe u) {
        ship.empCountdown = value;
        super.hit(ship, u);
    }
}
