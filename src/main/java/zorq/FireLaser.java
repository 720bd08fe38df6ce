/*
 * With laser energy left, spends one unit and fires a laser along the ship's facing.
 */
package zorq;

public class FireLaser extends ControllerAction {

    @Override
    void apply(Ship ship, Universe u) {
        if (ship.canFireLaser()) {
            ship.laserEnergy--;
            ship.launch(new Laser(ship.getX(), ship.getY(), ship), Laser.SPEED, u);
        }
    }
}
