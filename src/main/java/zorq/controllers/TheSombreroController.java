/*
 * Hunts the ship whose controller name matches defaultTarget, fleeing black holes and collecting
 * pickups while it searches. Each call first diverts to a fuel bonus when fuel is below 500, then
 * raises the shield if possible, then scans for the target. Within 600, the ship fires on even
 * frames when within 500, or turns toward the target. Otherwise searchTimer counts up, and past
 * 1000 the target switches to the first other ship in the list. prevX and prevY carry the last
 * position passed to definePrevPosition between calls.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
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
 * A controller that picks a ship as its target and hunts it down.
 */
public final class TheSombreroController extends ShipController {

	/**
	 * Runs the runnable on a new thread after delay milliseconds. Any exception, including an
	 * interrupted sleep, is printed to standard error instead of propagating.
	 */
	public static void setTimeout(Runnable runnable, int delay){
	    new Thread(() -> {
	        try {
	            Thread.sleep(delay);
	            runnable.run();
	        }
	        catch (Exception e){
	            System.err.println(e);
	        }
	    }).start();
	}
	
	public TheSombreroController(Ship ship) {
		super(ship);
	}
	/**
	 * Stays empty until the search timer first switches targets, so getName returns plain "The
	 * Targeter" until then. After a switch to "Scavenger", for example, it returns "The Targeter
	 * (Scavenger)".
	 */
	private String targetedShipName = "";
	/**
	 * Matched by compareTo against each ship's controller getName, so only an exact name match
	 * counts as the target.
	 */
	private String defaultTarget = "Rowan";

	@Override
	public String getName() {
		return "The Targeter" + (targetedShipName == "" ? "" : " (") + targetedShipName + (targetedShipName == "" ? "" : ")");
	}

	private boolean stop = false;
	private int frame = 0;
	/**
	 * Starts at 1000, so the first call that misses the target raises it to 1001 and triggers a
	 * target switch on that same call.
	 */
	private int searchTimer = 1000;
	private float prevX = 0;
	private float prevY = 0;

	@Override
	public ControllerAction makeMove(Universe u) {
		FlightAdjustment fuelFlight = new FlightAdjustment();
		// Takes the first FuelBonus in list order, not the nearest, and returns at once. The frame
		// counter is not advanced on these calls.
		if(ship.getFuelAmmount() < 500) {
			for(FlyingObject flyingObject : u.getFlyingObjects()) {
				if(flyingObject instanceof FuelBonus) {
					float angle = Util.calcAngle(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
					fuelFlight.setFacing(angle);
					fuelFlight.setAcceleration(0.1f);
					definePrevPosition(flyingObject.getX(), flyingObject.getY());
					return fuelFlight;
				}
			}
		}
		//always up shield if possible
		if(!ship.isShieldUp() && ship.canShield())
			return new ToggleShield();
		// Cycles 0..999, so frame % 2 and frame % 30 gate firing below.
		this.frame = (this.frame + 1) % 1000;

		Ship target = null;
		boolean foundShip = false;
		for(FlyingObject flyingObject : u.getFlyingObjects()) {
			if(flyingObject instanceof Ship && ((Ship)flyingObject).getShipController().getName().compareTo(defaultTarget) == 0) {
				foundShip = true;
				target = (Ship) flyingObject;
			}
		}
		if(this.defaultTarget != "") {
			float nearestDistance = 10000;
			// The own ship serves as a sentinel. nearest != ship later means some pickup lay
			// within 10000.
			FlyingObject nearest = ship;
			for(FlyingObject flyingObject : u.getFlyingObjects()) {
				FlightAdjustment flight = new FlightAdjustment();
				if (this.ship.equals(flyingObject))
					continue;
				float dist = Util.distance(
						ship.getX(),
						ship.getY(),
						flyingObject.getX(),
						flyingObject.getY());
				// The first black hole within 400 in list order causes an immediate flee. Adding
				// 3.14 roughly reverses the bearing, so 1.0 becomes 4.14.
				if(flyingObject instanceof BlackHole && dist < 400) {
					float angle = Util.calcAngle(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
					angle += 3.14;
					flight.setFacing(angle);
					flight.setAcceleration(0.1f);
					definePrevPosition(flyingObject.getX(), flyingObject.getY());
					return flight;
				}
				if(flyingObject instanceof Ship && ((Ship)flyingObject).getShipController().getName().compareTo(this.defaultTarget) == 0) {
					// The target counts as found only within 600. A farther target still sets
					// target, but it is not chased.
					foundShip = dist < 600;
					target = (Ship) flyingObject;
				}
				// ignore enteties
				if (!(flyingObject instanceof BlackHole) && !(flyingObject instanceof BombBonus) && !(flyingObject instanceof Ship)) {

					if (dist < nearestDistance) {
						nearestDistance = dist;
						nearest = flyingObject;
					}
				}
			}
			if(!foundShip) {
				searchTimer += 1;
			}
			//shoot if we have found the ship
			if(foundShip) {
				
				float distance = 0;
				boolean fireBullet = false;
				//without laser ammo, lead the bullet shot
				if(ship.getLaserAmount() > 0) {
					distance = Util.distance(
							ship.getX(),
							ship.getY(),
							target.getX(),
							target.getY());
				}
				else {
					fireBullet = true;
					// Predicts the target one step ahead by adding its displacement since
					// prevX/prevY. A target at (100,100) previously recorded at (90,100) is tested
					// at (110,100). The predicted point is used only for the 500 range check.
					distance = Util.distance(
							ship.getX(),
							ship.getY(),
							target.getX() + (target.getX() - this.prevX),
							target.getY() + (target.getY() - this.prevY));
				}
				
				// Shots happen only on even frames. On odd frames the code falls through to
				// steering toward the target, so firing and approach alternate.
				if(distance < 500 && this.frame % 2 == 0) {
					if(!fireBullet) {
						definePrevPosition(target.getX(), target.getY());
						return new FireLaser();
					}
					else {
						definePrevPosition(target.getX(), target.getY());
						return new FireBullet();
					}
				}
				else {
					FlightAdjustment flight = new FlightAdjustment();
					float angle = Util.calcAngle(ship.getX(), ship.getY(), target.getX(), target.getY());
					flight.setFacing(angle);
					flight.setAcceleration(0.10f);
					definePrevPosition(target.getX(), target.getY());
					return flight;
				}
			}
			// Picks the first ship in list order other than itself, which may be the current
			// target again. It returns null, so that call performs no action.
			if(this.searchTimer > 1000) {
				this.searchTimer = 0;
				for(FlyingObject flyingObject : u.getFlyingObjects()) {
					if (this.ship.equals(flyingObject))
						continue;
					if(flyingObject instanceof Ship) {
						this.defaultTarget = ((Ship)flyingObject).getShipController().getName();
						this.targetedShipName = this.defaultTarget;
						break;
					}
				}
				return null;
			}

			// While searching, a bullet is fired on every 30th frame regardless of aim.
			if(this.frame % 30 == 0) {
				return new FireBullet();
			}

			FlightAdjustment flight = new FlightAdjustment();
			for(FlyingObject flyingObject : u.getFlyingObjects()) {
				if(this.ship.equals(flyingObject)) continue;
				float dist = Util.distance(
						ship.getX(),
						ship.getY(),
						flyingObject.getX(),
						flyingObject.getY());
				// ignore enteties
				if (!(flyingObject instanceof BlackHole) && 
						!(flyingObject instanceof BombBonus) && 
						!(flyingObject instanceof Ship)) {
					//move toward closest bonus
					if (dist < nearestDistance) {
						nearestDistance = dist;
						nearest = flyingObject;
					}
				}
			}
			if(this.stop) {
				flight.setStop(true);
				flight.setAcceleration(0);
			}
			else {
				flight.setAcceleration(0.1f);
			}
			// When no pickup qualified, facing is left unset and only the acceleration applies.
			if (nearest != ship) {
				float angle = Util.calcAngle(ship.getX(), ship.getY(), nearest.getX(), nearest.getY());
				flight.setFacing(angle);
			}
			return flight;
		}
		else {
			return null;
		}
	}

	/**
	 * Called before the returns in the fuel, black-hole and target paths. After a fuel or
	 * black-hole move, prevX and prevY therefore hold that object's position, not the target's.
	 */
	void definePrevPosition(float x, float y) {
		this.prevX = x;
		this.prevY = y;
	}

}
