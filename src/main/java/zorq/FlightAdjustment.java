/*
 * Gathers a stop, an optional facing and an acceleration, then applies them in that order, so a
 * stopped ship turns before it thrusts from rest.
 */
package zorq;

/**
 * Stops, turns and thrusts. Without a facing, the ship keeps the facing it has.
 */
public class FlightAdjustment extends ControllerAction {

    private float facing = 0;
    /**
     * Tells an unset facing apart from a chosen facing of 0.
     */
    private boolean facingSet = false;
    private float acceleration = 0;
    private boolean stop = false;

    public float getFacing() {
        return facing;
    }

    public void setFacing(float facing) {
        this.facing = facing;
        facingSet = true;
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public boolean getStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    @Override
    void apply(Ship ship, Universe u) {
        if (stop) {
            ship.setSpeed(0);
        }
        if (facingSet) {
            ship.setFacing(facing);
        }
        // Runs even at acceleration 0; Ship.thrust stores the value and burns fuel only for a
        // nonzero one.
        ship.thrust(acceleration);
    }
}
