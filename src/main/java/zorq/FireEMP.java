/*
 * When the EMP is ready, zeroes the countdown and sets an EMP where the ship stands.
 */
package zorq;

public class FireEMP extends ControllerAction {

    @Override
    void apply(Ship ship, Universe u) {
        if (ship.canFireEMP()) {
            ship.empCountdown = 0;
            u.add(new EMP(ship.getX(), ship.getY(), ship));
        }
    }
}
