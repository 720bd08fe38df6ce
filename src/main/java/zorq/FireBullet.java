/*
 * Spends one bullet and fires it along the ship's facing, damage scaled by weapon level, when
 * bullets remain.
 */
package zorq;

public class FireBullet extends ControllerAction {

    @Override
    void apply(Ship ship, Universe u) {
        if (ship.canFire()) {
            ship.bullets--;
            ship.launch(new Bullet(ship.getX(), ship.getY(), ship, ship.weaponLevel), Bullet.SPEED, u);
        }
    }
}
