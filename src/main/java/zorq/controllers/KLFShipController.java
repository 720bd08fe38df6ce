package zorq.controllers;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Queue;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.EmpBonus;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.LaserBonus;
import zorq.MagnetBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ShipJumpBonus;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Ranks every other object in a priority queue rebuilt each frame and acts on the top one: it
 * shields, jumps, fires, approaches or stops.
 */
public final class KLFShipController extends ShipController {

    boolean shoot = false; //tells the ship to shoot

    public KLFShipController(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "KLF";
    }

    FlyingObject previousClosestObject = null; //stores the closest object from the previous frame
    boolean aimed = false; //determines whether or not the object is aimed at altemate weapons
    float angleBonus = 0; //stores the angle created by a ship and a bonus
    boolean spawn = true; //determines whether the ship just appeared
    boolean none = true; //determines whether the ship need an angle
    float currentAngle = 0; //stores the current angle

    /**
     * The comparator reads the ship's position at compare time. The queue is filled and polled
     * within this call, so the ranking uses this frame's positions only.
     */
    @Override
    public ControllerAction makeMove(Universe u) {

        //creates a priority queue for various objects
        Queue<FlyingObject> shipPriority = new PriorityQueue<FlyingObject>(
                new Comparator<FlyingObject>() {
                    // Rules are checked top to bottom and the first match decides, so each tier
                    // outranks all tiers below it whatever the distances. Example: an enemy ship
                    // at 300 beats a fuel bonus at 100, because the ship rule is tested before any
                    // distance comparison.
                    @Override
                    public int compare(FlyingObject o1, FlyingObject o2) {
                        //finds the distance between the predator and the object0
                        float distance1 = Util.distance(ship.getX(), ship.getY(),
                                o1.getX(), o1.getY());

                        //finds the distance between the predator and object1
                        float distance2 = Util.distance(ship.getX(), ship.getY(),
                                o2.getX(), o2.getY());

                        //First, if an enemy ship is within a distance of 480
                        if (o1 instanceof Ship && distance1 < 480) {
                            //ship1 is going to have a higher priority
                            return -1;
                        }
                        //ship2 is going to have a higher priority
                        if (o2 instanceof Ship && distance2 < 480) {
                            return 1;
                        }
                        //Next, if the ship can jump, it prioriizes given objects
                        if ((o1 instanceof FuelBonus && ship.canTeleport() && ship.getFuelAmmount() < 1000)
                                || (ship.canTeleport() && ship.getLaserAmount() <= 2 && o1 instanceof LaserBonus)
                                || (ship.canTeleport() && ship.getShieldHealth() <= 300 && o1 instanceof ShieldBonus)) {
                            //then ship1 is going to have a higher priority
                            return -1;
                        }
                        //ship2 is going to have a higher priority
                        if ((o2 instanceof FuelBonus && ship.canTeleport() && ship.getFuelAmmount() < 1000)
                                || (ship.canTeleport() && ship.getLaserAmount() <= 2 && o2 instanceof LaserBonus)
                                || (ship.canTeleport() && ship.getShieldHealth() <= 300 && o2 instanceof ShieldBonus)) {
                            return 1;
                        }
                        //Next, the priority goes to beneficial power ups 
                        if ((o1 instanceof FuelBonus && distance1 < 1500 && ship.getFuelAmmount() < 700)
                                || (o1 instanceof LaserBonus && distance1 < 800 && ship.getLaserAmount() <= 2)
                                || (o1 instanceof ShieldBonus && distance1 < 1000 && !ship.canShield())
                                || (o1 instanceof BulletBonus && distance1 < 600 && ship.getBulletsAmmount() <= 25)
                                || (o1 instanceof MagnetBonus && distance1 < 200)
                                || (o1 instanceof PointsBonus && distance1 < 125)
                                || (o1 instanceof ShipJumpBonus && distance1 <= 400 && !ship.canTeleport())
                                || (o1 instanceof EmpBonus && distance1 < 250 && !ship.canFireEMP())) {
                            //ship1 has a higher priority
                            return -1;
                        }

                        //ship2 has a higher priority
                        if ((o2 instanceof FuelBonus && distance2 < 1500 && ship.getFuelAmmount() < 700)
                                || (o2 instanceof LaserBonus && distance2 < 800 && ship.getLaserAmount() <= 2)
                                || (o2 instanceof ShieldBonus && distance2 < 1000 && !ship.canShield())
                                || (o2 instanceof BulletBonus && distance2 < 600 && ship.getBulletsAmmount() <= 25)
                                || (o2 instanceof MagnetBonus && distance2 < 200)
                                || (o2 instanceof PointsBonus && distance2 < 125)
                                || (o2 instanceof ShipJumpBonus && distance2 <= 400 && !ship.canTeleport())
                                || (o2 instanceof EmpBonus && distance2 < 250 && !ship.canFireEMP())) {
                            //returns the priority to the right
                            return 1;
                        }
                        //Next, create priority for bonuses within wider ranges
                        if ((o1 instanceof LaserBonus && distance1 < 700 && ship.getLaserAmount() <= 5)
                                || (o1 instanceof FuelBonus && distance1 < 850 && ship.getFuelAmmount() < 1500)
                                || (o1 instanceof ShieldBonus && distance1 < 600 && !ship.canShield())
                                || (o1 instanceof EmpBonus && distance1 < 500 && !ship.canFireEMP())
                                || (o1 instanceof MagnetBonus && distance1 < 400)
                                || (o1 instanceof BulletBonus && distance1 < 400 && ship.getBulletsAmmount() < 50)
                                || (o1 instanceof PointsBonus && distance1 < 350)
                                || (o1 instanceof ShipJumpBonus && distance1 <= 500 && !ship.canTeleport())) {
                            //ship1 has a higher priority
                            return -1;
                        }
                        //Similar to above, creates a priority for ship2 
                        if ((o2 instanceof LaserBonus && distance2 < 700 && ship.getLaserAmount() <= 5)
                                || (o2 instanceof FuelBonus && distance2 < 850 && ship.getFuelAmmount() < 1500)
                                || (o2 instanceof ShieldBonus && distance2 < 600 && !ship.canShield())
                                || (o2 instanceof EmpBonus && distance2 < 500 && !ship.canFireEMP())
                                || (o2 instanceof MagnetBonus && distance2 < 400)
                                || (o2 instanceof BulletBonus && distance2 < 400 && ship.getBulletsAmmount() < 50)
                                || (o2 instanceof PointsBonus && distance2 < 350)
                                || (o2 instanceof ShipJumpBonus && distance2 <= 500 && !ship.canTeleport())) {
                            //ship2 has a higher priority
                            return 1;
                        }
                        //Finally, make a priority for the distance from the predator 
                        if (o1 instanceof BlackHole || o1 instanceof BombBonus) {
                            //ship1 has a lower priority and goes to the right
                            return 1;
                        }
                        // Black holes and bombs sink below anything not matched by an earlier
                        // tier, so they only reach the head when nothing else is left.
                        if (o2 instanceof BlackHole || o2 instanceof BombBonus) {
                            //ship2 has a lower prioriyty and goes to the right
                            return -1;
                        }
                        //The shorter the distance the higher the priority
                        if (distance1 > distance2) {
                            // Plain nearest-first ordering; equal distances rank equally.
                            return 1;
                        } else if (distance1 < distance2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });

        // Only returned by the turning, accelerating and stopping branches; the other branches
        // return their own action instead.
        FlightAdjustment fa = new FlightAdjustment();  //flight adjustment for accelerating


        //for each object
        for (FlyingObject flyingObject : u.getFlyingObjects()) {

            //if the current object is your ship, skip it
            if (ship.equals(flyingObject)) {
                // Own ship excluded; at distance 0 it would always rank first.
                continue;
            }
            //adds the flyingobject to the priority queue
            shipPriority.add(flyingObject);
        }

        //if there is nothing in the prioirity queue, make no move
        if (shipPriority.isEmpty()) {
            // Null means no action this frame; it happens when the universe holds only this ship.
            return null;
        }

        //extract the highest priority object for the ship to focus on
        FlyingObject priority = shipPriority.poll();

        //get the distance from the predator to the flyingobject being focused
        float dist = Util.distance(ship.getX(), ship.getY(), priority.getX(), priority.getY());

        //If an enemy ship is within a distance of 480 and the ShipController's ship can shield, shield up
        if (priority instanceof Ship && dist < 480 && ship.canShield() && !ship.isShieldUp()) {
            // Uses the same 480 radius that puts enemy ships at the top of the queue.
            return new ToggleShield();
        }
        //if the priority is neither a ship nor a bullet and the ship is shielded, lower the shields
        if ((!(priority instanceof Ship) && !(priority instanceof Bullet)) && ship.isShieldUp()) {
            // Drops the shield as soon as the top target is not a ship or a bullet.
            return new ToggleShield();
        }

        //jumps to the priority if its supply is too low and if the ship can jump 
        if (ship.canTeleport() && ship.getFuelAmmount() <= 1000 && priority instanceof FuelBonus) {
            // Jumps straight onto the bonus's position instead of flying to it.
            return new ShipJump(priority.getX(), priority.getY());
        }

        if (ship.canTeleport() && ship.getLaserAmount() <= 2 && priority instanceof LaserBonus) {
            return new ShipJump(priority.getX(), priority.getY());
        }

        if (ship.canTeleport() && ship.getShieldHealth() <= 300 && priority instanceof ShieldBonus) {
            return new ShipJump(priority.getX(), priority.getY());
        }

        //If the ShipController ship can fire and has enemy ship priority within radius
        if (ship.canFire() && ((priority instanceof Ship && dist < (480))
                || (priority instanceof Ship && dist < (170) && ship.canFireEMP()))) {

            //if the ShipController ship can fire EMP and the ship is within EMP radius
            if (ship.canFireEMP() && (dist <= (170))) {
                // EMP at 170 or closer is taken before any aiming or other weapon.
                return new FireEMP();
            }
            // Aiming cycle: one frame turns to face the target and sets aimed; later frames fire
            // while the computed angle is unchanged.
            if (!aimed) { //if the turret is not aimed at an object

                //calculates an angle to the obejct up front  
                float angle = Util.calcAngle(ship.getX(), ship.getY(), priority.getX(), priority.getY());

                //changes the fa to look to the next position
                fa.setFacing(angle);
                currentAngle = angle; //sets the current angle
                aimed = true;       //the object is now aimed
                return fa;
            } //if aimed and the laser is available
            else if (aimed && ship.canFireLaser()) {

                //look for angles only
                float angle = Util.calcAngle(ship.getX(), ship.getY(), priority.getX(), priority.getY());

                // Exact float comparison: any movement of either ship clears aimed, so the next
                // frame turns again.
                if (currentAngle != angle) {
                    aimed = false;
                }
                // Still fires this frame even when the angle has just changed.
                return new FireLaser();
            } else if (aimed) {
                float angle = Util.calcAngle(ship.getX(), ship.getY(), priority.getX(), priority.getY());
                if (currentAngle != angle) {
                    aimed = false;
                }
                // Bullets are used only when no laser is available.
                return new FireBullet();
            } else {
                //finds the distance between the pursuer position and the position of the object
                dist = Util.distance(ship.getX(), ship.getY(), priority.getX(), priority.getY());

                //divides the distance by the bullet speed to get the future position
                //and gets the angle to that future position
                float angle = Util.calcAngle(
                        ship.getX(), ship.getY(), priority.getNextX((int) (dist / 20)),
                        priority.getNextY((int) (dist / 20)));

                //change the fa to face the future position
                fa.setFacing(angle);
                //the object is now being aimed at
                aimed = true;
                return fa;
            }
        } //if the ship can fire EMP and its countdown is nearly over
        else if (ship.canFireEMP() && ship.getEmpCountdown() <= 1) {

            //activate the ship's EMP
            return new FireEMP();
        } else if (dist < (700)
                && !(priority instanceof BlackHole) && !(priority instanceof BombBonus)
                && !(priority instanceof Bullet)) {

            //find the angle to the priority object
            float angle = Util.calcAngle(
                    ship.getX(), ship.getY(), priority.getX(), priority.getY());

            //if there is a change in the angle of the ship and the object
            if (angleBonus != angle) {
                //update the angleBonus
                angleBonus = angle;
                //with the changed angle, accelerate, change facing, and move
                fa.setAcceleration(0.5f);
                // angleBonus holds the last heading sent, so facing is only reset when the angle
                // to the target changes. Otherwise the ship keeps thrusting on its current facing.
                fa.setFacing(angle);
                return fa;
            } else {
                //if there is no change in the angle, continue on the same path
                fa.setAcceleration(0.5f);
                return fa;
            }

        } else {
            //stop the ship
            fa.setAcceleration(0.0f);
            // Reached when the top object is farther than 700, or is a black hole, bomb or bullet.
            fa.setStop(true);
            return fa;
        }
    }
}
