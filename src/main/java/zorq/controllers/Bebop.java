/*
 * Picks one ship action per makeMove call through a state machine held in threatLevel: 0 heads for
 * the nearest object that is not a black hole, bomb bonus, ship or bullet, 1 fights a nearby ship,
 * 3 escapes a black hole, 5 dodges a bomb bonus, 6 refuels, 7 shields against a bullet and 8
 * gathers bullet bonuses. threatCheck, altThreatCheck and statCheck only set threatLevel or
 * warningLevel, so a level they choose takes effect on the next call. The remaining fields carry
 * each state's progress across calls, such as burst counts, escape steps and brake and shield
 * flags, and levels 3 and 6 reset theirs when handing back to level 0.
 */
package zorq.controllers;

import java.util.Random;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Ship controller driven by a threat level state machine.
 */
public final class Bebop extends ShipController {
    /**
     * Shot flags armed in level 1 once a ship becomes the closest one; each is cleared when its
     * shot is returned, and both are cleared when the ship strafes.
     */
    private boolean fireBullet = false;
    private boolean fireLaser = false;
    /**
     * Set in level 6 when no fuel bonus exists; it sends the ship to level 1 and skips the
     * low-stock checks there until fuel rises above 50.
     */
    private boolean override = false;
    /**
     * Set by systemBoot when the shield is up, so level 0 spends its turn lowering the shield.
     */
    private boolean shieldCheck = false;
    /**
     * Level 3 escape progress: stopCheck marks the pending brake step, reverse marks the turn step
     * as done and escapeThrusts counts thrusts up to 6; all three reset when no black hole is
     * within 330.
     */
    private boolean stopCheck = true;
    private boolean reverse = false;
    private int escapeThrusts = 0;
    /**
     * Current state; any value other than 0, 1, 3, 5, 6, 7 and 8 falls to the end of makeMove and
     * is reset to 0.
     */
    private int threatLevel = 0;
    /**
     * Makes level 6 brake once on entry; cleared by systemBoot and when fuel recovers.
     */
    private boolean warningBrakes = false;
    /**
     * Full-thrust turns spent on the current level 0 target, stopping at 6; reset when the target
     * changes.
     */
    private int fuelBurst = 0;
    /**
     * 1 for low bullets, 2 for low fuel; set by statCheck and cleared only by level 8 or level 6
     * once the stock recovers.
     */
    private int warningLevel = 0;
    /**
     * Last closest target from level 0 or 1, compared by reference to detect a target change.
     */
    private FlyingObject previousObject;

    public Bebop(Ship ship) {
        super(ship);
    }

    /**
     * This control methods should return the student's name.
     * @return student's name
     */
    @Override
    public String getName() {
        return "Bebop";
    }


    @Override
    public ControllerAction makeMove(Universe u) {
    // A new Random each call; only the parity of strafe is used, choosing between strafing and a
    // lead shot in level 1.
    Random rand = new Random();
    int strafe = rand.nextInt();
    FlyingObject closestObject = null;
    // detectionRadius starts at 700 and shrinks to each closer match, so each scan ends with the
    // nearest object; dist is reused by every scan.
    float dist, detectionRadius = 700;
    FlightAdjustment fa = new FlightAdjustment();

    // Level 0: a low-stock warning switches state without acting this turn, bullets to level 8 and
    // fuel to level 6.
    if (threatLevel == 0) {
        statCheck(ship);
        if (warningLevel == 1) {
            threatLevel = 8;
            return null;
        }

        if (warningLevel == 2) {
            threatLevel = 6;
            return null;
        }

        // systemBoot clears warningBrakes and, if the shield is up, makes this turn lower it
        // before anything else.
        systemBoot(ship);
        if (shieldCheck) {
            shieldCheck = false;
            return new ToggleShield();
        }
        // threatCheck may change threatLevel, but every path below returns, so the new level only
        // applies on the next call.
        threatCheck(u, ship, detectionRadius);

        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject)) {
                continue;
            }
          dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
          // Only objects outside the four hazard types are targets, and each nearer one replaces
          // the last.
          if (dist < detectionRadius && !(flyingObject instanceof BlackHole)
                          && !(flyingObject instanceof BombBonus) && !(flyingObject instanceof Ship)
                          && !(flyingObject instanceof Bullet)) {
                  detectionRadius = dist;
                  closestObject = flyingObject;
              }
          }
          // A new target, including none, restarts the burst count and requests a stop.
          if (previousObject != closestObject) {
            fuelBurst = 0;
            previousObject = closestObject;
            fa.setAcceleration(0.0f);
            fa.setStop(true);
          }
          if (closestObject == null) {
              fa.setAcceleration(0);
              fa.setStop(true);
              fuelBurst = 0;
              return fa;
          }

          float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
          // Full thrust for 6 turns per target, then coast while still facing it; a new target
          // gets acceleration 1 on turns 1 to 6 and 0 from turn 7.
          if (fuelBurst < 6) {
            fa.setAcceleration(1);
            fa.setFacing(angle);
            fuelBurst++;
            return fa;
          }
          else if (fuelBurst >= 6) {
            fa.setAcceleration(0);
            fa.setFacing(angle);
            return fa;
          }
      }

      //If the ship is in a Threat Level 1
      if (threatLevel == 1) {

          // With override set, the low-stock checks are skipped so the ship keeps fighting.
          if (!override) {
              statCheck(ship);

              if (warningLevel == 1) {
                  threatLevel = 8;
                  return null;
              }

              if (warningLevel == 2) {
                  threatLevel = 6;
                  return null;
              }
          }

          // overrideRemoval clears override once fuel exceeds 50; altThreatCheck can only switch
          // to 3 or 5, which applies on the next call because this level always returns.
          overrideRemoval(ship);
          altThreatCheck(u, ship, detectionRadius);
          for (FlyingObject flyingObject : u.getFlyingObjects()) {
              if (ship.equals(flyingObject)) {
                  continue;
              }
              // Deal with an Ship
              if (flyingObject instanceof Ship) {
                  // Ranges use detectionRadius as shrunk by earlier ships in this scan: after a
                  // ship at 400, a second ship must be under 200 to raise the shield.
                  dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
                  if (dist < (detectionRadius -200) && !ship.isShieldUp()) {
                      return new ToggleShield();
                  }
                  // Shots need flags armed on an earlier call or by an earlier ship in this scan;
                  // the laser also needs more than one laser charge.
                  if (fireLaser && dist < (detectionRadius -250) && ship.canFireLaser()
                          && ship.getLaserAmount() > 1) {
                      fireLaser = false;
                      return new FireLaser();
                  }
                  if (fireBullet && dist < detectionRadius-200) {
                      fireBullet = false;
                      return new FireBullet();
                  }
                  if (dist < detectionRadius) {
                      detectionRadius = dist;
                      closestObject = flyingObject;
                      fireLaser = true;
                      fireBullet = true;
                  }
              }
          }
          if (previousObject != closestObject) {
              fuelBurst = 0;
              previousObject = closestObject;
              fa.setAcceleration(0.0f);
              fa.setStop(true);
          }

          // With no ship left, stop, lower the shield and return to level 0 unless override keeps
          // the ship in level 1.
          if (closestObject == null) {
              fa.setStop(true);
              fa.setAcceleration(0);

              if (ship.isShieldUp()) {
                  return new ToggleShield();
              }
              if (!override) {
                threatLevel = 0;
              }
              return fa;
          }
          // With more than one laser charge the ship closes in at half thrust; otherwise the
          // parity of strafe chooses a quarter-turn strafe, which disarms both shots, or a lead
          // aim.
          if (ship.getLaserAmount() > 1) {
              float angle = Util.calcAngle(ship.getX(),ship.getY(), closestObject.getX(), closestObject.getY());
              fa.setAcceleration(.5f);
              fa.setFacing(angle);
              return fa;
          }
          else if (strafe % 2 == 0) {
              float angle = ship.getHeading() - ((float)Math.PI) / 2;
              fa.setAcceleration(0.5f);
              fa.setFacing(angle);
              fireLaser = false;
              fireBullet = false;
              return fa;
          }
          else {
              // Aims at the ship's position detectionRadius/10 steps ahead, so 30 steps for a ship
              // at 300; negative odd strafe values give -1 and also land here.
              float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getNextX((int) (detectionRadius/10)),
                      closestObject.getNextY((int) (detectionRadius/10)));
              fa.setAcceleration(.5f);
              fa.setFacing(angle);
              return fa;
          }
      }

      //If the ship is in a Threat Level 3
      if (threatLevel == 3) {

          for (FlyingObject flyingObject : u.getFlyingObjects()) {
              if (ship.equals(flyingObject)) {
                  continue;
              }
              // Deal with an BlackHole
              if (flyingObject instanceof BlackHole) {
                  dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
                  // 330 is the threatCheck range; the last hole listed within it is kept.
                  if (dist < 330) {
                      detectionRadius = dist;
                      closestObject = flyingObject;
                  }
              }
          }
          // Once no hole is within 330 the escape state resets, so the next encounter starts again
          // with braking.
          if (closestObject == null) {
              stopCheck = true;
              reverse = false;
              threatLevel = 0;
              escapeThrusts = 0;
              return null;
          }
          // Escape sequence: first stop and face the hole, then turn 90 degrees from that facing
          // and thrust, then keep thrusting along the facing while escapeThrusts is below 6.
          if (stopCheck) {
              stopCheck = false;
              fa.setAcceleration(0);
              fa.setStop(true);
              float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
              fa.setFacing(angle);
              return fa;
          }
          else if (!reverse) {
              reverse = true;
              fa.setFacing(ship.getFacing() - ((float)Math.PI) / 2);
              fa.setAcceleration(1);
              return fa;
          }
          else if (escapeThrusts < 6) {
              escapeThrusts++;
              fa.setFacing(ship.getFacing());
              fa.setAcceleration(1);
              return fa;
          }
          // After 6 escape thrusts, nothing is returned until the hole is out of range.
          return null;
      }

      //If ship is in a Threat Level 5
      if (threatLevel == 5) {

        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject)) {
                continue;
            }
            // Deal with an Bomb
            if (flyingObject instanceof BombBonus) {
              dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
              // 140 is the threatCheck bomb range; any bomb at 140 or farther sets threatLevel to
              // 0 for the next call, while a closer bomb found in the scan is still dodged this
              // turn.
              if (dist < 140) {
                  detectionRadius = dist;
                  closestObject = flyingObject;
              }
              else {
                threatLevel = 0;
              }
            }
        }
        if (closestObject instanceof BombBonus) {
          // Full thrust a quarter turn off the current heading.
          float angle = ship.getHeading() - ((float)Math.PI) / 2;
          fa.setAcceleration(1);
          fa.setFacing(angle);
          return fa;
        }
        return null;
      }

      //If the ship is in a Threat Level 6
      if (threatLevel == 6) {
          // With override set this call still runs level 6 and returns, and the next call enters
          // level 1.
          if (override) {
              threatLevel = 1;
          }

          // The first turn in level 6 only brakes.
          if (!warningBrakes) {
              warningBrakes = true;
              fa.setAcceleration(0);
              fa.setStop(true);
              return fa;
          }

          for (FlyingObject flyingObject : u.getFlyingObjects()) {
              if (ship.equals(flyingObject)) {
                  continue;
              }
              // Deal with a fuel bonus
              if (flyingObject instanceof FuelBonus) {
                  dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
                  // The last fuel bonus listed within 10000 is the one chased.
                  if (dist < 10000) {
                      detectionRadius = dist;
                      closestObject = flyingObject;
                  }
              }
          }
          // Fuel above 70, the figure statCheck warns below, clears the warning and returns to
          // level 0.
          if (ship.getFuelAmmount() > 70) {
              warningLevel = 0;
              threatLevel = 0;
              warningBrakes = false;
              return null;
          }

          if (!ship.isShieldUp()) {
              return new ToggleShield();
          }

          // No fuel bonus exists: override moves the ship to fighting in level 1 on the next call.
          if (closestObject == null) {
              override = true;
              return null;
          }
          float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
          fa.setAcceleration(1);
          fa.setFacing(angle);
          return fa;
      }

      //If the ship is in a Threat Level 7
      if (threatLevel == 7) {

        // The shield goes up before the scan for a bullet within 70.
        if (!ship.isShieldUp()) {
            return new ToggleShield();
        }

        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject)) {
                continue;
            }
            // Deal with a bullet
            if (flyingObject instanceof Bullet) {
                dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
                if (dist < 70) {
                    detectionRadius = dist;
                    closestObject = flyingObject;
                }
            }
        }
        // No bullet within 70: return to level 0 and lower the shield. If one remains, control
        // falls past level 8 to the end of the method, which sets threatLevel to 0 and returns
        // null.
        if (closestObject == null) {
          threatLevel = 0;
          return new ToggleShield();
        }
      }

      if (threatLevel == 8) {
          for (FlyingObject flyingObject : u.getFlyingObjects()) {
              if (ship.equals(flyingObject)) {
                  continue;
              }

              if (flyingObject instanceof BulletBonus) {
                  dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
                  if (dist < 10000) {
                      detectionRadius = dist;
                      closestObject = flyingObject;
                  }
              }
          }
          // More than 10 bullets ends the hunt; statCheck warns below 5.
          if (ship.getBulletsAmmount() > 10) {
              warningLevel = 0;
              threatLevel = 0;
              return null;
          }

          if (!ship.isShieldUp()) {
              return new ToggleShield();
          }

          // With no bullet bonus the ship stays in level 8 and returns null.
          if (closestObject == null) {
              return null;
          }
          float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
          fa.setAcceleration(1);
          fa.setFacing(angle);
          return fa;
      }
          // Reached by unknown states and by level 7 when a bullet is still within 70.
          threatLevel = 0;
          return null;
    }

    /**
     * Bullets are checked before fuel, so low bullets win when both are low; warningLevel is never
     * cleared here.
     */
    public void statCheck(Ship ship) {
      if (ship.getBulletsAmmount() < 5) {
          warningLevel = 1;
      }
      else if (ship.getFuelAmmount() < 70) {
          warningLevel = 2;
      }
    }
    //Level 1 threat when enemy ship is nearby
    public void threatCheck(Universe u, Ship ship, float detectionRadius) {
    // The four scans run in order and later matches overwrite earlier ones: a bullet within 70
    // beats a bomb within 140, which beats a hole within 330, which beats a ship within
    // detectionRadius. Nothing found leaves threatLevel unchanged.
    float dist;

    for (FlyingObject flyingObject : u.getFlyingObjects()) {
        if (ship.equals(flyingObject)) {
            continue;
        }
        if (flyingObject instanceof Ship) {
            dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
            if (dist < detectionRadius) {
                threatLevel = 1;
                break;
            }
        }
    }
    //Level 3 when near a blackhole
    for (FlyingObject flyingObject : u.getFlyingObjects()) {
        if (ship.equals(flyingObject)) {
            continue;
        }
        if (flyingObject instanceof BlackHole) {
            dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
            if (dist < 330) {
                threatLevel = 3;
                break;
            }
        }
    }
    //Level 5 when near a bomb bonus
    for (FlyingObject flyingObject : u.getFlyingObjects()) {
      if (ship.equals(flyingObject)) {
          continue;
      }

      if (flyingObject instanceof BombBonus) {
          dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
          if (dist < 140) {
              threatLevel = 5;
              break;
            }
          }
    }

    //Level 7 when near a bullet
    for (FlyingObject flyingObject : u.getFlyingObjects()) {
      if (ship.equals(flyingObject)) {
          continue;
      }

      if (flyingObject instanceof Bullet) {
          dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
          if (dist < 70) {
              threatLevel = 7;
              break;
            }
          }
      }
    }

    //Black hole and bomb checks only, used while fighting a ship
    public void altThreatCheck(Universe u, Ship ship, float detectionRadius) {
        // The bomb scan runs second, so a bomb within 140 overrides a hole within 330.
        float dist;
        //Level 3 when near a blackhole
        for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject)) {
                continue;
            }
            if (flyingObject instanceof BlackHole) {
                dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
                if (dist < 330) {
                    threatLevel = 3;
                    break;
                }
            }
        }
          //Level 5 when near a bomb bonus
          for (FlyingObject flyingObject : u.getFlyingObjects()) {
            if (ship.equals(flyingObject)) {
                continue;
            }

            if (flyingObject instanceof BombBonus) {
                dist = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
                if (dist < 140) {
                    threatLevel = 5;
                    break;
                }
              }
        }
    }

    /**
     * At or below 50 fuel override stays set and level 1 keeps skipping statCheck.
     */
    public void overrideRemoval(Ship ship) {
        if (ship.getFuelAmmount() > 50) {
            override = false;
        }
    }

    /**
     * Runs on each level 0 turn after the warning checks: re-arms level 6 braking and flags a
     * raised shield for lowering.
     */
    public void systemBoot(Ship ship) {
        warningBrakes = false;
        if (ship.isShieldUp()) {
            shieldCheck = true;
        }
    }

}
