/*
 * Picks one action per frame by priority: raise the shield when danger is within 50 units, jump
 * onto the wanted bonus when a jump is held, stop when the target changes, fire at the nearest
 * enemy ship, and otherwise thrust toward the remembered objective. The wanted kind narrows to
 * shield, bullet or fuel bonuses when that supply runs low, checked in that order. All distances
 * are straight-line and ignore wrap-around.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.Shot;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Chases bonuses, shields itself against dangers right beside it, and fights enemy ships that it
 * already faces.
 */
public final class MRController extends ShipController {

    private static final float DANGER_RANGE = 50;
    private static final int LOW_SHIELD = 200;
    private static final int LOW_BULLETS = 10;
    private static final int LOW_FUEL = 300;
    private static final float EMP_RANGE = 150;
    private static final float FIRING_RANGE = 500;
    /**
     * How far, in radians, the facing may be off the bearing to an enemy for a shot.
     */
    private static final float AIM_TOLERANCE = 0.01f;

    /**
     * The target chosen last frame; any change, including to or from null, costs a stopping frame.
     */
    private FlyingObject objective = null;

    public MRController(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "MR";
    }

    @Override
    public ControllerAction makeMove(Universe u) {
        // This branch only raises the shield; the controller never lowers it.
        if (!ship.isShieldUp() && ship.canShield() && dangerNear(u)) {
            return new ToggleShield();
        }

        // Bonus.class matches every bonus; nearest then drops bombs and black holes.
        Class<? extends Bonus> wanted = Bonus.class;
        if (ship.getShieldHealth() < LOW_SHIELD) {
            wanted = ShieldBonus.class;
        } else if (ship.getBulletsAmmount() < LOW_BULLETS) {
            wanted = BulletBonus.class;
        } else if (ship.getFuelAmmount() < LOW_FUEL) {
            wanted = FuelBonus.class;
        }
        FlyingObject target = nearest(u, wanted);

        // Spends a jump to land on the target at once instead of flying there.
        if (ship.canTeleport() && target != null) {
            return new ShipJump(target.getX(), target.getY());
        }

        // A null target also counts as a change when the objective was a bonus.
        if (target != objective) {
            objective = target;
            FlightAdjustment fa = new FlightAdjustment();
            fa.setStop(true);
            fa.setAcceleration(0);
            return fa;
        }

        FlyingObject enemy = nearest(u, Ship.class);
        if (enemy != null) {
            float distance = Util.distance(ship.getX(), ship.getY(), enemy.getX(), enemy.getY());
            float bearing = Util.calcAngle(ship.getX(), ship.getY(), enemy.getX(), enemy.getY());
            if (ship.canFireEMP() && distance < EMP_RANGE) {
                return new FireEMP();
            }
            // IEEEremainder brings the angle difference into [-π, π], so a facing of 6.28 and a
            // bearing of 0.001 differ by about 0.004 and count as aimed. The controller never
            // turns toward the enemy, so it fires only when its course to the objective happens to
            // line up.
            if (distance < FIRING_RANGE && Math.abs(Math.IEEEremainder(ship.getFacing() - bearing, 2 * Math.PI)) < AIM_TOLERANCE) {
                // The laser is preferred over bullets while energy lasts.
                if (ship.canFireLaser()) {
                    return new FireLaser();
                }
                if (ship.canFire()) {
                    return new FireBullet();
                }
            }
        }

        FlightAdjustment fa = new FlightAdjustment();
        if (objective == null) {
            // With no bonus to chase it only stops; the facing stays unset, so the ship keeps its
            // own.
            fa.setStop(true);
        } else {
            fa.setFacing(Util.calcAngle(ship.getX(), ship.getY(), objective.getX(), objective.getY()));
            // Thrust of 1 burns one fuel per frame, and Ship caps the speed at 5.
            fa.setAcceleration(1);
        }
        return fa;
    }

    /**
     * Another ship, a bomb, a black hole or a shot that this ship did not fire, within
     * DANGER_RANGE.
     */
    private boolean dangerNear(Universe u) {
        for (FlyingObject o : u.getFlyingObjects()) {
            boolean dangerous = o instanceof Ship || o instanceof BombBonus || o instanceof BlackHole
                    || (o instanceof Shot && ((Shot) o).getShipCreator() != ship);
            if (o != ship && dangerous
                    && Util.distance(ship.getX(), ship.getY(), o.getX(), o.getY()) < DANGER_RANGE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The nearest other object of the given kind, leaving out bombs and black holes.
     */
    private FlyingObject nearest(Universe u, Class<? extends FlyingObject> kind) {
        FlyingObject nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (FlyingObject o : u.getFlyingObjects()) {
            // Bombs and black holes are skipped for every kind, so they are never targets.
            if (o == ship || !kind.isInstance(o) || o instanceof BombBonus || o instanceof BlackHole) {
                continue;
            }
            float distance = Util.distance(ship.getX(), ship.getY(), o.getX(), o.getY());
            // Strict less-than keeps the earliest object on a tie.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = o;
            }
        }
        return nearest;
    }
}
