package zorq.base;

import zorq.ControllerAction;
import zorq.Ship;
import zorq.Universe;

/**
 * Flies one ship: each frame the universe asks it for one move.
 */
public abstract class ShipController {

    /**
     * The ship this controller flies. It is set before subclass field initializers run, so they
     * may read it.
     */
    protected Ship ship;

    public ShipController(Ship ship) {
        this.ship = ship;
    }

    /**
     * @return the name shown on the scoreboard
     */
    public abstract String getName();

    /**
     * @param u the universe the ship flies in
     * @return the action for this frame, or null for none
     */
    public abstract ControllerAction makeMove(Universe u);
}
