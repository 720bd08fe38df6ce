/*
 * Keeps a ship away from ships, bullets, black holes, bombs and weapon bonuses while collecting
 * everything else. makeMove finds the nearest hazard and the nearest good object. It teleports
 * onto the good object, or to a random point, whenever teleporting is possible. Otherwise it
 * escapes black holes, answers a ship within 500 with an EMP, shield or retreat, backs off any
 * hazard within 75, or approaches the good object. previousClosestObject links calls, so a new
 * target costs one braking call before steering begins.
 */
package zorq.controllers;

import java.util.Random;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireEMP;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.LaserBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * A controller that stays away from enemies, black holes and weapon bonuses, and collects the remaining objects.
 */
public final class UndertalePacifistRunController extends ShipController {
	
	/**
	 * The object treated as the goal on the previous call. Comparing against it detects a change
	 * of target.
	 */
	private FlyingObject previousClosestObject;
	/**
	 * Set true the first time a ship comes within 500 and never reset, so this controller issues
	 * ToggleShield only once.
	 */
	private boolean shield;
	private Random rand;
	
	public UndertalePacifistRunController(Ship ship) {
		super(ship);
		this.previousClosestObject = null;
		this.shield = false;
		this.rand = new Random();
	}

	@Override
	public String getName() {
		return "Undertale Pacifist Run";
	}

	@Override
	public ControllerAction makeMove(Universe u) {
		FlightAdjustment flight = new FlightAdjustment();
		FlyingObject closestObject = null;
		FlyingObject closestEnemy = null;
		float closestDistance = Float.MAX_VALUE;
		float enemyDistance = Float.MAX_VALUE;
		float distance = 0;
		for(FlyingObject flyingObject : u.getFlyingObjects()) {
			if(this.ship.equals(flyingObject)) continue;			
			if (flyingObject instanceof BombBonus || flyingObject instanceof BlackHole || flyingObject instanceof BulletBonus || flyingObject instanceof Bullet || flyingObject instanceof LaserBonus || flyingObject instanceof Ship) {
				distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
				if(distance < enemyDistance) {
					enemyDistance = distance;
					closestEnemy = flyingObject;
				}
				continue;
			}
			distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
			if(distance < closestDistance) {
				closestDistance = distance;
				closestObject = flyingObject;
			}
		}
		if(ship.canTeleport()) {
			float jumpToX = 0;
			float jumpToY = 0;
			if (closestObject != null) {
				jumpToX = closestObject.getX();
				jumpToY = closestObject.getY();
			} else {
				// With no good object, the ship jumps to a random point. nextInt's bound is
				// exclusive, so x stays below the universe width and y below its height.
				jumpToX = rand.nextInt(Universe.getWidth());
				jumpToY = rand.nextInt(Universe.getHeight());
			}
			return new ShipJump(jumpToX, jumpToY);
		}
		// The escape radius grows with the black hole's size. A radius of 10 gives 150 + 80 = 230.
		if(closestEnemy instanceof BlackHole && enemyDistance < 150+closestEnemy.getRadius()*8) {
			flight = turnAround(closestEnemy, flight, closestObject);
		}
		else if(closestEnemy instanceof Ship && enemyDistance < 500) {
			if(ship.canFireEMP()) return new FireEMP();
			else {
				closestObject = null;
				if(this.shield == false) {
					this.shield = true;
					return new ToggleShield();
				} else {
					// Passing the enemy as the goal records it in previousClosestObject. The next
					// navigation call then sees a different object and brakes first.
					flight = turnAround(closestEnemy, flight, closestEnemy);
				}
			}
		} else if (closestEnemy != null && enemyDistance < 75) {
			flight = turnAround(closestEnemy, flight, closestObject);
		} else {
			flight = navigatingGoodObjects(closestObject, flight);
		}
		return flight;
	}
	
	private float calcShipAngle(FlyingObject obj) {
		return Util.calcAngle(this.ship.getX(), this.ship.getY(), obj.getX(), obj.getY());
	}
	
	private FlightAdjustment navigatingGoodObjects(FlyingObject goodObj, FlightAdjustment flight) {
		// Returning null here makes makeMove return null, so the ship takes no action when nothing
		// good exists.
		if (goodObj == null) {
			this.previousClosestObject = null;
			return null;
		}
		else if (goodObj != this.previousClosestObject) {
			// On a new target the ship only stops and sets no facing. Steering starts on the next
			// call if the target stays the same.
			flight.setAcceleration(0);
			flight.setStop(true);
			this.previousClosestObject = goodObj;
		}
		else {
			// Thrust is dropped at speed exactly 5, which holds the ship near that speed while it
			// closes in.
			if(ship.getSpeed() == 5) flight.setAcceleration(0.0f);
			else flight.setAcceleration(0.5f);
			float angle = calcShipAngle(goodObj);
			flight.setFacing(angle);
		}
		return flight;
	}
	
	private FlightAdjustment turnAround(FlyingObject badObj, FlightAdjustment turn, FlyingObject good) {
		turn.setAcceleration(0.5f);
		float turnAway = calcShipAngle(badObj);
		// Faces directly away, e.g. 1.0 becomes 1.0 + PI, kept within [0, 2PI).
		turn.setFacing((turnAway + (float) Math.PI) % (2 * (float) Math.PI));
		// Recording the good object means that, if it is still the nearest after the escape,
		// navigation steers toward it at once without a braking call.
		this.previousClosestObject = good;
		return turn;
	}
}
