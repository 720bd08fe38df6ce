/*
 * Steers a ship each turn by keeping the nearest object of five kinds and then acting on the first
 * rule that applies, in a fixed order. The order is: flee black holes, sidestep bombs, retreat
 * from ships and bullets while the shield is weak, chase fuel when low, and otherwise chase points
 * or shield bonuses. Raising the shield comes before all of this. A frame counter cycling 0 to 9
 * limits how often the escape branches add thrust.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public final class ScavengerShipController extends ShipController {

	public ScavengerShipController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Scavenger";
	}

	// For slower movement
	private int frame = 0;

	@Override
	public ControllerAction makeMove(Universe universe) {
		this.frame = (this.frame + 1) % 10;
		FlightAdjustment flight = new FlightAdjustment();
		//always up shield if possible
		if(ship.canShield() && !ship.isShieldUp())
			return new ToggleShield();
		
		// Baseline thrust when slow. If no branch below applies, this is the only change the
		// returned adjustment carries.
		if(ship.getSpeed() < 5) flight.setAcceleration(5);
		//closest object of each kind
		FlyingObject closestFuel = null;
		// Each distance starts at Float.MAX_VALUE, so the first object of a kind always becomes
		// its nearest. A null object afterwards means none of that kind exists.
		float closestFuelDistance = Float.MAX_VALUE;
		FlyingObject closestBonus = null;
		float closestBonusDistance = Float.MAX_VALUE;
		FlyingObject closestShip = null;
		float closestShipDistance = Float.MAX_VALUE;
		FlyingObject closestHazard = null;
		float closestHazardDistance = Float.MAX_VALUE;
		FlyingObject closestDeath = null;
		float closestDeathDistance = Float.MAX_VALUE;
		
		for(FlyingObject flyingObject : universe.getFlyingObjects()) {
			if (this.ship.equals(flyingObject))
				continue;
			float dist = Util.distance(
					ship.getX(),
					ship.getY(),
					flyingObject.getX(),
					flyingObject.getY());
			// Ships and bullets share one slot, so a nearby bullet triggers the same retreat as an
			// enemy ship. Objects of any class not tested here are ignored.
			if(flyingObject instanceof Ship || flyingObject instanceof Bullet) {
				if (dist < closestShipDistance) {
					closestShipDistance = dist;
					closestShip = flyingObject;
				}
			}
			else if (flyingObject instanceof BombBonus) {
				//bombs are hazards to steer around
				if (dist < closestHazardDistance) {
					closestHazardDistance = dist;
					closestHazard = flyingObject;
				}
			}
			else if(flyingObject instanceof BlackHole) {
				if(dist < closestDeathDistance) {
					closestDeathDistance = dist;
					closestDeath = flyingObject;
				}
			}
			else if(flyingObject instanceof FuelBonus) {
				if(dist < closestFuelDistance) {
					closestFuelDistance = dist;
					closestFuel = flyingObject;
				}
			}
			else if(flyingObject instanceof PointsBonus || flyingObject instanceof ShieldBonus) {
				if(dist < closestBonusDistance) {
					closestBonusDistance = dist;
					closestBonus = flyingObject;
				}
			}
		}
		
		// Only the first matching branch runs. A black hole within 400 therefore overrides even a
		// bomb at point-blank range.
		if(closestDeath != null && closestDeathDistance < 400) {
			float currentAngle = Util.calcAngle(ship.getX(), ship.getY(), closestDeath.getX(), closestDeath.getY());
			// Subtracting PI reverses the bearing, so the ship faces away. For example, 0.5
			// becomes about -2.64.
			currentAngle -= (float) Math.PI;
			flight.setFacing(currentAngle);
			if(frame == 0)
				flight.setAcceleration(5);
		}
		else if(closestHazard != null && closestHazardDistance < 80 ) {
			float currentAngle = Util.calcAngle(ship.getX(), ship.getY(), closestHazard.getX(), closestHazard.getY());
			// Subtracting PI/2 faces the ship across the bomb's bearing, so it slides past instead
			// of reversing. It thrusts on every other frame.
			currentAngle -= (float) (Math.PI/2);
			flight.setFacing(currentAngle);
			if(frame % 2 == 0)
				flight.setAcceleration(5);
		}
		else if(closestShip != null && closestShipDistance < 250 && ship.getShieldHealth() < 500) {
			float currentAngle = Util.calcAngle(ship.getX(), ship.getY(), closestShip.getX(), closestShip.getY());
			currentAngle -= (float) Math.PI;
			flight.setFacing(currentAngle);
			if(frame == 0)
				flight.setAcceleration(5);
		}
		else if(closestFuel != null && ship.getFuelAmmount() < 1500) {
			float currentAngle = Util.calcAngle(ship.getX(), ship.getY(), closestFuel.getX(), closestFuel.getY());
			flight.setFacing(currentAngle);
			// Compares the heading of current motion (now to next position) with the bearing to
			// the fuel. If they differ by more than 1 radian either way round while moving, the
			// ship stops instead of drifting off course.
			if((Math.abs(Math.IEEEremainder(Util.calcAngle(ship.getX(), ship.getY(), ship.getNextX(), ship.getNextY()) - Util.calcAngle(ship.getX(), ship.getY(), closestFuel.getX(), closestFuel.getY()), 2 * Math.PI)) > 1) && (ship.getSpeed() != 0)) {
				flight.setStop(true);
			}
			else {
				flight.setStop(false);
				flight.setAcceleration(5);
			}	
			// This runs after the stop test, so at speed exactly 5 it cancels the acceleration of
			// 5 set just above, holding the ship at that speed.
			if(ship.getSpeed() == 5)
				flight.setAcceleration(0);
		}
		else if(closestBonus != null && closestBonusDistance > 10) {
			float currentAngle = Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(), closestBonus.getY());
			flight.setFacing(currentAngle);
			// IEEEremainder by 2PI wraps the difference between the current heading and the
			// bearing into [-PI, PI]. For example, 6.2 and 0.1 differ by about 0.18, not 6.1, so
			// the ship keeps thrusting.
			if((Math.abs(Math.IEEEremainder(Util.calcAngle(ship.getX(), ship.getY(), ship.getNextX(), ship.getNextY()) - Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(), closestBonus.getY()), 2 * Math.PI)) > 1) && (ship.getSpeed() != 0)) {
				flight.setStop(true);
			}
			else {
				flight.setStop(false);
				flight.setAcceleration(5);
			}
			if(ship.getSpeed() == 5)
				flight.setAcceleration(0);
		}
		
		return flight;
	}
}
