package zorq;

/**
 * Moves the ship to (x, y) at once, wrapped into the universe. It spends the ship's jump.
 */
public class ShipJump extends ControllerAction {

    private final float x;
    private final float y;

    public ShipJump(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    void apply(Ship ship, Universe u) {
        if (ship.canTeleport()) {
            ship.jumps--;
            ship.moveTo(x, y);
        }
    }
}
