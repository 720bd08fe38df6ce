/*
 * Each makeMove call scans every flying object once, skipping the ship itself and its own bullets,
 * and keeps the nearest ship, black hole, fuel bonus, shield bonus, enemy bullet and other object,
 * measured to where each will be 5 steps ahead. It then applies the first matching rule: shield
 * against a bullet under BULLETTHRESHOLD; otherwise lower the shield, then in turn attack a ship,
 * fetch a shield bonus, flee a black hole, fetch fuel or fetch a bullet bonus, each within its
 * threshold, else stop. The count field carries an aim-then-fire rhythm across calls.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Ship controller that shields against nearby bullets, attacks close ships and collects nearby bonuses.
 */
public final class CAshipControllerTwo extends ShipController {

    FlyingObject previousClosestObject = null;

    private int frame = 0;
    /**
     * 0 means the next close-ship turn aims, 1 means it fires; reset after each shot.
     */
    private int count = 0;

    /**
     * Distance limits for the rules in makeMove, compared against positions 5 steps ahead.
     */
    public static final int FUELTHRESHOLD = 200;
    public static final int SHIELDTHRESHOLD = 500;
    public static final int BLACKHOLETHRESHOLD = 400;
    public static final int SHIPTHRESHOLD = 450;
    public static final int BULLETTHRESHOLD = 210 ;
    public static final int BULLETBONUSTHRESHOLD = 200;

    /**
     * Constructor.  This ship controller operates on one (and only one) ship.
     *
     * @param ship       ship to control
     */
    public CAshipControllerTwo(Ship ship) {
        super(ship);

    }

    /**
     * This control methods should return the student's name.
     * @return student's name
     */
    @Override
    public String getName() {
        return "CA's Controller";
    }

    /**
     * Chooses the next action for the ship.
     *
     * @param u universe in which the ship exists
     * @return control action to perform
     */
    @Override
    public ControllerAction makeMove(Universe u) {
        frame = (frame + 1) % 1000;

        FlyingObject closestObject = null;
        // Each category starts at Float.MAX_VALUE so the first object seen becomes its nearest; a
        // category left null fails the instanceof tests below.
        float closetObjectDistance = Float.MAX_VALUE;
        FlyingObject closestShip = null;
        float closetShipDistance = Float.MAX_VALUE;
        FlyingObject closestBlackHole = null;
        float closetBlackHoleDistance = Float.MAX_VALUE;
        FlyingObject closestFuel = null;
        float closetFuelDistance = Float.MAX_VALUE;
        FlyingObject closestShield = null;
        float closetShieldDistance = Float.MAX_VALUE;
        FlyingObject closestBullet = null;
        float closetBulletDistance = Float.MAX_VALUE;


        // look for closest thing
        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            // skip ourselves
            if (ship.equals(flyingObject)) {
                continue;
            }

            if (flyingObject instanceof Bullet) {
                Bullet bullet = (Bullet)flyingObject;
                // Own bullets are ignored, so they never trigger the shield.
                if (bullet.getShipCreator() == ship) {
                    // Skip my owm bullet
                    continue;
                }
            }

            // Distance to the object's position 5 steps ahead rather than its current one.
            float distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getNextX(5), flyingObject.getNextY(5));
            if (flyingObject instanceof Ship) {
                if (distance < closetShipDistance) {
                    closetShipDistance = distance;
                    closestShip = flyingObject;
                }
                // Don't do anything else with ships
                continue;
            }
            if (flyingObject instanceof BlackHole) {
                if (distance < closetBlackHoleDistance) {
                    closetBlackHoleDistance = distance;
                    closestBlackHole = flyingObject;
                }
                // Don't do anything else with black holes
                continue;
            }
            if (flyingObject instanceof FuelBonus) {
                if (distance < closetFuelDistance) {
                    closetFuelDistance = distance;
                    closestFuel = flyingObject;
                }
                continue;
            }
            if (flyingObject instanceof ShieldBonus) {
                if (distance < closetShieldDistance) {
                    closetShieldDistance = distance;
                    closestShield = flyingObject;
                }
                continue;
            }
            if (flyingObject instanceof Bullet) {
                if (distance < closetBulletDistance) {
                    closetBulletDistance = distance;
                    closestBullet = flyingObject;
                }
                continue;
            }
            // Anything not matched above, such as a bullet bonus, competes for closestObject.
            if (distance < closetObjectDistance) {
                closetObjectDistance = distance;
                closestObject = flyingObject;
            }
        }

        // decide what to do

        FlightAdjustment fa = new FlightAdjustment();
        // Overide all the other logic and if this is a bullet get shield up if closer than BULLETTHRESHOLD
        if (closestBullet instanceof Bullet && closetBulletDistance < BULLETTHRESHOLD) {
            // If the shield is already up or cannot be raised, the unchanged FlightAdjustment is
            // returned.
            if (ship.canShield() && !ship.isShieldUp()) {
                return new ToggleShield();
            }
        }
        else {
            // With no close bullet, a raised shield is lowered first, using this turn.
            if (ship.isShieldUp()) {
                return new ToggleShield();
            }
            // Ship within 450: one turn faces its position 32 steps ahead and sets count, the next
            // fires a laser if available, otherwise a bullet, and clears count.
            if (closetShipDistance < SHIPTHRESHOLD) {
                //Shoot only once
                if (count != 0) {
                   if (ship.canFireLaser()) {
                      count = 0;
                      return new FireLaser();
                   } else {
                      count = 0;
                      return new FireBullet();
                   }
                } else {
                    float angle = Util.calcAngle(ship.getX(), ship.getY(), closestShip.getNextX(32), closestShip.getNextY(32));
                    fa.setFacing(angle);
                    count = 1;
                }
            } else if ((closestShield instanceof ShieldBonus) && (closetShieldDistance < SHIELDTHRESHOLD)) {
                float angle = Util.calcAngle(ship.getX(), ship.getY(), closestShield.getX(), closestShield.getY());
                fa.setFacing(angle);
                // Pulses thrust: a ship accelerating at exactly 0.05 gets 0, anything else gets
                // 0.05, so the value alternates turn by turn; the later branches repeat this.
                if (ship.getAcceleration() == 0.05f) {
                    fa.setAcceleration(0);
                } else {
                    fa.setAcceleration(0.05f);
                }
            } else if ((closestBlackHole instanceof BlackHole) && (closetBlackHoleDistance < BLACKHOLETHRESHOLD)) {
                float angle = Util.calcAngle(ship.getX(), ship.getY(), closestBlackHole.getX(), closestBlackHole.getY());
                // Faces directly away from the hole while pulsing thrust.
                fa.setFacing(angle + (float) Math.PI);
                if (ship.getAcceleration() == 0.05f) {
                    fa.setAcceleration(0);
                } else {
                    fa.setAcceleration(0.05f);
                }
            } else if ((closestFuel instanceof FuelBonus) && (closetFuelDistance < FUELTHRESHOLD)) {
                float angle = Util.calcAngle(ship.getX(), ship.getY(), closestFuel.getX(), closestFuel.getY());
                fa.setFacing(angle);

                if (ship.getAcceleration() == 0.05f) {
                    fa.setAcceleration(0);
                } else {
                    fa.setAcceleration(0.05f);
                }
            } else if ((closestObject instanceof  BulletBonus) && (closetObjectDistance < BULLETBONUSTHRESHOLD)) {
                // Uses closestObject, so a bullet bonus is chased only when it is the nearest
                // uncategorised object.
                float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
                fa.setFacing(angle);

                if (ship.getAcceleration() == 0.05f) {
                    fa.setAcceleration(0);
                } else {
                    fa.setAcceleration(0.05f);
                }
            } else {
                // Nothing within range: request a stop.
                fa.setStop(true);
            }
        }
        return fa;
    }

}
