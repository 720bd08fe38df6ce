package zorq.controllers;

import java.util.HashMap;
import java.util.Map;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.base.ShipController;

/**
 * NAME is built once at class load from four 0-or-1 digits, so all instances share it.
 */
public final class GoonController extends ShipController {
	
	//Random name creation
	static final String NAME = ""+Math.round(Math.random())+Math.round(Math.random())+" The Goon "+Math.round(Math.random())+Math.round(Math.random());

	/**
	 * Field initializers that read ship run after this super call returns.
	 */
	public GoonController(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return NAME;
	}
	
	//Modes for bullet spam and bonus grabbing
	private boolean fireBullet = false;
	private boolean pickedUpBonus = false;
	
	//Previous iteration values of the ship to determine changes
	private int prevLife = ship.getLives();
	private int prevFuel = ship.getFuelAmmount();
	private boolean prevEMP = ship.canFireEMP();
	private int prevLaser = ship.getLaserAmount();
	private int prevBullet = ship.getBulletsAmmount();
	private int prevMagnet = ship.getMagnetCountdown();
	private int prevShield = ship.getShieldHealth();
	private boolean prevShipJump = ship.canTeleport();
	
	//List of priorities to choose between for possible movements
	private double[] actionPriorities = new double[7];
	private int shootIncentive = 0;
	
	//Tick counter, cycles every 30 moves
	private int tickCounter = 0;
	
	//To keep down shield twitching
	private final int shieldToggleInit = 30;
	private int shieldToggleCounter = 0;
	
	//Previous facing and velocity for steering
	private float prevAngle = ship.getFacing();
	private float[] prevVelocity = new float[2];
	private boolean canChangeAngle = true;
	private boolean willShootLaser = false;
	
	//For teleporting mechanic
	private boolean willTeleport = false;
	private FlyingObject teleportTarget = null;
	
	
	/**
	 * Returns one action per call, so two-step plans span two calls. A facing change comes now,
	 * and the laser, jump or bullet flagged here follows on the next call, checked in that order.
	 * Those calls return before the tick counter advances.
	 */
	@Override
	public ControllerAction makeMove(Universe universe) {
		
		//For laser, need to update the ships angle as a read action before finally firing
		if (willShootLaser) {
			willShootLaser = false;
			return new FireLaser();
		} else if (willTeleport) {
			willTeleport = false;
			// The jump reads the target's position at this call, 200 beside it when it is a ship.
			return new ShipJump(teleportTarget.getX()+(teleportTarget instanceof Ship ? 200 : 0),teleportTarget.getY());
		} else if (fireBullet) {
			fireBullet = false;
			return new FireBullet();
		}
		
		//Advance the tick counter
		tickCounter = (tickCounter + 1) % 30;
		
		//Mode selection
		boolean tracking = false;
		boolean evading = false;
		boolean shooting = false;
		boolean toggleShield = false;
		boolean useLaser = false;
		boolean useEMP = false;
		boolean useTeleport = false;
		
		//Priorities for each action, the highest one is taken
		actionPriorities[0] = 0;		//Tracking value
		actionPriorities[1] = 0;		//Shooting value
		actionPriorities[2] = 0;		//E/D Value
		actionPriorities[3] = -10;		//Shield Value, if only the shield up and down occurs
		actionPriorities[4] = -10;		//Laser Value
		actionPriorities[5] = -10;		//EMP Value
		actionPriorities[6] = -10;		//Teleport action
		
		//A map to really easily mess with the importance of different things on the field
		Map<String,Double> weights = new HashMap<String,Double>();
		// Keys match getClass().toString() exactly, so subclasses get no weight. The int divisions
		// step in whole units: 1999 fuel gives 0.1 and 2000 gives 1.1.
		weights.put("class zorq.FuelBonus", 1.0*(0.1 + ship.getFuelAmmount()/2000));
		weights.put("class zorq.MagnetBonus", 0.7);
		weights.put("class zorq.BulletBonus", (ship.getWeaponLevel() < 3) ? 0.3 : 0.8*(0.3 + ship.getBulletsAmmount()/50) );
		weights.put("class zorq.ShieldBonus", 0.75*(0.3 + ship.getShieldHealth()/1000) );
		weights.put("class zorq.LaserBonus", (ship.getLaserAmount() < 2) ? 0.5 : 0.9 );
		weights.put("class zorq.PointsBonus", 10.0 );
		weights.put("class zorq.ShipJumpBonus", ship.canTeleport() ? 10.0 : 0.2);
		weights.put("class zorq.EmpBonus", ship.canFireEMP() ? 10.0 : 0.3);
		
		weights.put("class zorq.Ship", 25.0);
		
		weights.put("class zorq.BlackHole", -2.5);
		weights.put("class zorq.Bullet", -0.5);
		
		weights.put("class zorq.BombBonus", -0.8);
		
		//Variables for movement setting
		FlightAdjustment flightAdjustment = new FlightAdjustment();
		flightAdjustment.setAcceleration(0f);
		
		//Loop through objects and determine if there are changes calculations need to be made with
		FlyingObject closestObject = ship;
		FlyingObject closestHazard = null;
		FlyingObject closestEnemy = null;
		// With nothing found, the target stays the ship itself at Float.MAX_VALUE distance, and
		// the hazard stays null with weight 1.
		float closestObjectDistance = Float.MAX_VALUE;
		float closestHazardDistance = Float.MAX_VALUE;
		float closestEnemyDistance = Float.MAX_VALUE;
		
		double closestObjectWeight = 1.0;
		double closestHazardWeight = 1.0;
		double closestEnemyWeight = 1.0;
		double objWeight = 0.0;
		
		//Get the highest scorer on the field
		Ship highestScoringShip = ship;
		double highestScore = 0d;
		double avgScore = 0d;
		// Starts at 1 so the own ship counts in the average with no score: others at 100 and 200
		// give 300/3 = 100.
		double shipCount = 1d;
		
		//Loop through to find objects to note on and calculate their distances
		for (FlyingObject flyingObject : universe.getFlyingObjects()) {
			
			//Get the highest scoring ship among the others
			//Also get the average value of player scores so that we don't only get the points bonus on the field
			if (flyingObject instanceof Ship && ship != flyingObject) {
				shipCount++;
				double score = ((Ship) flyingObject).getScore();
				avgScore += score;
				if ( score > highestScore) {
					highestScore = score;
					highestScoringShip = (Ship) flyingObject;
				}
			}
			
			//If the object is the self, then continue
			if (ship.equals(flyingObject) || (flyingObject instanceof Bullet && ((Bullet) flyingObject).getShipCreator() == ship) ) {
				// The ship count runs before this skip, and own bullets never become hazards.
				continue;
			}
			
			//Get the distance if it is not the self, or if the bullet isn't from the ship
			float[] dist = calcTrueDist(ship.getX(),ship.getY(),flyingObject.getX(),flyingObject.getY());
			float distance = (float)Math.sqrt(Math.pow(dist[0], 2) + Math.pow(dist[1], 2));
			
			//Decide if the position is a source for weight/hazard
			if (weights.get(""+flyingObject.getClass()) != null) {
				objWeight = weights.get(""+flyingObject.getClass());
				
				if (objWeight < 0) {
					//If distance divided by weight is smaller than for the current closest hazard
					if ( (distance/Math.abs(objWeight)) < (closestHazardDistance/Math.abs(closestHazardWeight) )) {
						
						closestHazardDistance = distance;
						closestHazardWeight = objWeight;
						closestHazard = flyingObject;
					}
					
				//else the position and value are points in favor of being our target
				} else {
					
					//Other ships are enemies and also possible targets
					if (("" + flyingObject.getClass()).equals("class zorq.Ship")) {
						
						// Targets rank by distance times weight, and the lowest wins: a ship (25)
						// at 40 ties a magnet bonus (0.7) at about 1429.
						if ( (distance*objWeight) < closestEnemyDistance*closestEnemyWeight ) {
							closestEnemyDistance = distance;
							closestEnemyWeight = objWeight;
							closestEnemy = flyingObject;
						}
						
						if ( (distance*objWeight) < closestObjectDistance*closestObjectWeight ) {
							closestObjectDistance = distance;
							closestObjectWeight = objWeight;
							closestObject = flyingObject;
						}
						
					//Any other bonus is compared as a target
					} else if ( (distance*objWeight) < closestObjectDistance*closestObjectWeight ) {
						//Entity value is given by distance * this weighting here. Lowest is most important.
						closestObjectDistance = distance;
						closestObjectWeight = objWeight;
						closestObject = flyingObject;
					}
				}
			}
		}
		avgScore /= shipCount;
		
		//STEERING AND ACCELERATION
		//Tracking is (desired Thrust / weight of possible object * (applied thrust when in a < 1 weight situation with a risk of feeling stuck or close > 200distance to object)
		actionPriorities[0] += 3/(closestObjectWeight != 0 ? closestObjectWeight : 1)*(( (100/closestObjectDistance < 1) && (closestObjectDistance < 200)) ? 1f : 100/closestObjectDistance);
		
		// Evasion scores weight*100 minus distance, which is positive only within 250 of a black
		// hole, 80 of a bomb or 50 of a bullet. With no hazard it is near -3.4e38, so evading,
		// which needs closestHazard, is never picked.
		actionPriorities[2] = Math.abs(closestHazardWeight)*100 - Math.abs(closestHazardDistance);
		
		//If in a zone to shoot them, slowly let it store up and then shoot a few stacks
		if (closestEnemyDistance < 350) {
			// Rises by one per tick in range up to 20 and falls by one outside; each shot takes 2
			// more.
			shootIncentive = (shootIncentive < 20) ? (shootIncentive + 1) : 20;
			actionPriorities[1] = shootIncentive;
		} else {
			shootIncentive = (shootIncentive > 0) ? (shootIncentive - 1) : 0;
		}
		
		//Rule out shooting when the ship can't fire
		if(!ship.canFire()) {
			actionPriorities[1] = -10;
		}
		
		//If in a zone to shoot them lasers, slowly let it store up and then shoot a few stacks, but watch out for empty laser management.
		if (closestEnemyDistance < 450) {
			// Fewer charges score higher: 1 charge gives 14 and 5 give 10.
			actionPriorities[4] = (15 - ship.getLaserAmount());
			if (ship.getLaserAmount() < 1) {
				actionPriorities[4] = -10;
			}
		}
		
		
		//In EMP range, priority scales with the enemy's score relative to the average
		if (closestEnemyDistance < 340) {
			// closestEnemy is always set when its distance is under 340, and only from class
			// zorq.Ship, so the cast holds. An enemy at twice the average score gives 30.
			if (ship.canFireEMP())
				actionPriorities[5] = 15f * ((Ship)closestEnemy).getScore()/ (float) avgScore;
		}
		
		boolean shielding = false;
		//Teleport to a bomb or black hole when weak, or next to the leading ship when strong
		if (ship.canTeleport()) {
			if (closestEnemyDistance < 500 && ship.getScore() > 3000 && (ship.getShieldHealth() < 250 || ship.getFuelAmmount() == 0)) {
				for (FlyingObject flyingObject: universe.getFlyingObjects()) {
					if (flyingObject instanceof BombBonus || flyingObject instanceof BlackHole) {
						teleportTarget = flyingObject;
						// 999 outranks every other priority. With no bomb or black hole on the
						// field, the value stays -10.
						actionPriorities[6] = 999;
						break;
					}
				}				
			} else if (ship.getShieldHealth() >= 500 && ship.getFuelAmmount() > 200 && ship.getLaserAmount() > 2) {
				// Jumps only to a leader with shield below 200 or fewer than 2 lasers. The empty
				// branch does nothing.
				if (highestScoringShip.getShieldHealth() >= 200 && highestScoringShip.getLaserAmount() >= 2)
					;
				else {
					shielding = true;
					teleportTarget = highestScoringShip;
					actionPriorities[6] = 80;
				}
			}
		}
		
		// The shield goes up as soon as an enemy is within 505. It comes down only once the
		// 30-tick counter has run out and no enemy is that close.
		if (ship.canShield() && !ship.isShieldUp() && closestEnemyDistance < 505) {
			actionPriorities[3] = 99;
			shieldToggleCounter = shieldToggleInit;
		} else if (ship.isShieldUp() && shieldToggleCounter == 0 && closestEnemyDistance >= 505) {
			actionPriorities[3] = 99;
			shieldToggleCounter = shieldToggleInit;
		} else {
			shieldToggleCounter = (shieldToggleCounter > 0) ? (shieldToggleCounter - 1) : 0;
		}
		
		
		//Find the highest valued priorities
		int todoAction = 0;
		double prevAction = -999;
		for (int i = 0; i < actionPriorities.length; i++) {
			// The comparison is strict, so ties go to the lowest index.
			if (actionPriorities[i] > prevAction) {
				todoAction = i;
				prevAction = actionPriorities[i];
			}
		}
		
		//Enable the chosen action
		switch (todoAction) {
			case 0: tracking = true; break;
			case 1: shooting = true; break;
			case 2: evading = true; break;
			case 3: toggleShield = true; break;
			case 4: useLaser = true; break;
			case 5: useEMP = true; break;
			case 6: useTeleport = true; break;
			default: break;
		}
		
		//Detect a picked up bonus, then remember the current values
		if (ship.getLives() > prevLife || ship.getFuelAmmount() > prevFuel || (ship.canFireEMP() != prevEMP && ship.canFireEMP()) ||
				ship.getLaserAmount() > prevLaser || ship.getBulletsAmmount() > prevBullet ||
				ship.getMagnetCountdown() > prevMagnet || ship.getShieldHealth() > prevShield || (ship.canTeleport() != prevShipJump && ship.canTeleport())
				) {
			pickedUpBonus = true;
		}
		
		
		prevLife = ship.getLives();
		prevFuel = ship.getFuelAmmount();
		prevEMP = ship.canFireEMP();
		prevLaser = ship.getLaserAmount();
		prevBullet = ship.getBulletsAmmount();
		prevMagnet = ship.getMagnetCountdown();
		prevShield = ship.getShieldHealth();
		prevShipJump = ship.canTeleport();
		
		prevVelocity[0] = ship.getNextX() - ship.getX();
		prevVelocity[1] = ship.getNextY() - ship.getY();
		
		//Remember the facing once the last turn is done
		if (canChangeAngle) {
			// prevAngle is refreshed only on the call after a thrust, so it holds the facing from
			// the last thrust.
			prevAngle = ship.getFacing();
			canChangeAngle = false;
		}
		
		if (tracking) {
			if (pickedUpBonus) {
				pickedUpBonus = false;
			}
			
			float[] dist = calcTrueDist(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
			float angle = calcAngle(dist[0],dist[1]);	
			// Skews the facing by (angle-π)/5: π is unchanged, and 0 becomes about -0.63.
			flightAdjustment.setFacing(angle + (float)(((angle-Math.PI)/5)));
			
			// Thrust only when the wanted facing differs from prevAngle or speed is below 5;
			// otherwise the ship coasts.
			if ((Math.abs(prevAngle - (angle + (float) (((angle - Math.PI) / 5)) )) > 0.001) || ship.getSpeed() < 5f) {
				flightAdjustment.setAcceleration(closestObjectDistance < 200 ? 0.5f : 0.3f );
				canChangeAngle = true;
			} else {
				flightAdjustment.setAcceleration(0f);
			}
			return flightAdjustment;
			
		} else if (shooting) {
			shootIncentive -= 2;
			fireBullet = true;
			// Leads the enemy by its per-tick motion times ceil(distance/15) ticks, so at 300 away
			// it aims 20 ticks ahead.
			float[] dist = calcTrueDist(ship.getX(), ship.getY(), closestEnemy.getX() + (closestEnemy.getNextX() - closestEnemy.getX()) *
					(float)Math.ceil(closestEnemyDistance/15), closestEnemy.getY() + (closestEnemy.getNextY() - closestEnemy.getY()) *
					(float)Math.ceil(closestEnemyDistance/15));
			float angle = calcAngle(dist[0],dist[1]);	
			flightAdjustment.setFacing(angle +(float)((Math.random()-0.5)*Math.PI/15));
			flightAdjustment.setAcceleration(-0.1f);
			return flightAdjustment;
			
		} else if (toggleShield) {
			return new ToggleShield();
			
		}else if (useLaser) {
			float[] dist = calcTrueDist(ship.getX(), ship.getY(),
					closestEnemy.getNextX(), closestEnemy.getNextY());	
			float angle = calcAngle(dist[0],dist[1]);	
			flightAdjustment.setFacing(angle);
			willShootLaser = true;
			return flightAdjustment;
			
		} else if (useEMP) {
			return new FireEMP();
			
		} else if (useTeleport) {
			if (shielding && !ship.isShieldUp()) {
				// The shield goes up first, and the jump follows on the next call.
				willTeleport = true;
				return new ToggleShield();
			}
			return new ShipJump(teleportTarget.getX()+(teleportTarget instanceof Ship ? 200 : 0),teleportTarget.getY());

		} else if (evading) {
			float[] dist = calcTrueDist(ship.getX(), ship.getY(), closestHazard.getNextX(),
			closestHazard.getNextY());	
			float angle = calcAngle(dist[0],dist[1]);	
			flightAdjustment.setFacing(angle + (float)(angle-Math.PI)/5);
			flightAdjustment.setAcceleration(-0.5f);
		}
		return flightAdjustment;
	}
	
	//Angle Calculation
	private float calcAngle(float dx, float dy) {
		float angle = (float) (Math.atan2(dx, dy));
		// Maps atan2(dx, dy) into [0, 2π) measured from +x toward +y: (1,0) gives 0, (0,1) gives
		// π/2 and (-1,0) gives π.
		angle = (float) (2 * Math.PI) - angle + (float) (Math.PI / 2);
		return angle % (2 * (float) Math.PI);
	}
	
	//Calculates distance with a repeating universe
	private float[] calcTrueDist(float x1, float y1, float x2, float y2) {
		int width = Universe.getWidth();
		int height = Universe.getHeight();
		
		//Width Distance calc
		float dX = x2 - x1;
		int sign = (dX < 0) ? -1 : 1;
		
		// A difference of more than half the width is shorter the other way round: with width
		// 2000, dX 1800 gives -200.
		if (Math.abs(dX) > width / 2) {
			dX -= width*sign;
		}
		//Height Distance calc
		float dY = y2 - y1;
		sign = (dY < 0) ? -1 : 1;
		if (Math.abs(dY) > height / 2) {
			dY -= height*sign;
		}
		float[] dist = new float[2];
		dist[0] = dX;
		dist[1] = dY;
		return dist;
	}
	
}
