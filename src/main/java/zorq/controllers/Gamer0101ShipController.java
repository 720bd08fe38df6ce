/*
 * Picks one action per move for a ship by scoring nearby objects. makeMove scans every object
 * within responseRange, skipping the ship itself and its own shots, and passes each to a
 * per-category setter. Each setter keeps the nearest object of its category and scores it as
 * closeness times a weight. The highest score then chooses both the action and the target.
 * Attacking an enemy ship spans two moves: the first move faces the enemy, and secondActionNeeded
 * makes the next move skip the scan and fire.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.EMP;
import zorq.EmpBonus;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Laser;
import zorq.LaserBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public final class Gamer0101ShipController extends ShipController
{	

    //constructor
    public Gamer0101ShipController(Ship ship)
    {
        super(ship);
    }

    public String getName()
    {
        return "gamer0101";
    }

    //fields
    boolean secondActionNeeded = false;
    /**
     * Objects farther than this are ignored. It is also the starting "nearest distance" for every
     * category, and every score is this value minus the distance, so closeness runs from 0 to 500.
     */
    float responseRange = 500;
    /**
     * Enemy ships and incoming shots score only within this distance. Beyond it their score is set
     * to 0.
     */
    float firingRange = 100;
    float angle = 0;
    FlyingObject currentObjectMain;
    float currentObjectDistanceMain;
    /**
     * Holds 0 when nothing scored, otherwise the winning index in flyingObjectArr plus one, giving
     * 1 to 12.
     */
    int priorityAction = 0;
    //priorty might need adjustment
    float priorityOne = (float) 2.00; //blackhole/bomb 
    float priorityTwo = (float) 1.75; //incoming fire while the shield is down
    float priorityThree = (float) 1.50; //Getting Bonus   
    float priorityFour = (float) 1.00; //General reacting
    /**
     * Supply thresholds. When the ship's count is below one of these, the matching bonus gets
     * priorityThree; otherwise it gets priorityFour.
     */
    int maxBullets = 50;
    int maxLaser = 10;
    int maxFuel = 2000;
    int maxShield = 1000;
    int maxEMP = 150;
    //tempory variables
    float tempDis = 0;
    /**
     * Scores by category index: 0 fuel, 1 bullet, 2 EMP, 3 laser, 4 shield, 5 points, 6 bomb, 7
     * black hole, 8 ship, 9 bullet, 10 laser, 11 EMP.
     */
    float[] flyingObjectArr = new float[12];
    /**
     * The nearest object of each category, at the same index as its score.
     */
    FlyingObject[] flyingObjectTargets = new FlyingObject[12];
    /**
     * Each pair holds a category's score and the distance of its nearest object seen so far in the
     * current scan.
     */
    float fuelBonusNum = 0;
    float fuelBonusDis = responseRange;
    float bulletBonusNum = 0;
    float bulletBonusDis = responseRange;
    float empBonusNum = 0;
    float empBonusDis = responseRange;
    float laserBonusNum = 0;
    float laserBonusDis = responseRange;
    float shieldBonusNum = 0;
    float shieldBonusDis = responseRange;
    float pointsBonusNum = 0;
    float pointsBonusDis = responseRange;
    float bombBonusNum = 0;
    float bombBonusDis = responseRange;
    float blackHoleBonusNum = 0;
    float blackHoleBonusDis = responseRange;
    float enemyShipNum = 0;
    float enemyShipDis = responseRange;
    float enemyBulletNum = 0;
    float enemyBulletDis = responseRange;
    float enemyLaserNum = 0;
    float enemyLaserDis = responseRange;
    float enemyEMPNum = 0;
    float enemyEMPDis = responseRange;

    public ControllerAction makeMove(Universe u)
    {
    	   		
    	// While a second action is pending, the scan is skipped. priorityAction stays 9 and
    	// currentObjectMain stays the enemy ship chosen on the previous move.
    	if (getSecondActionNeeded()== false)
    	{	
	 		setPriorityAction(0);
	 		currentObjectMain=null;
	    	//cycle through all objects in the universe
	    	currentObjectDistanceMain=responseRange;	    		    	
	    	// Each move scores afresh, so no earlier score or distance carries over.
	    	fuelBonusNum = bulletBonusNum = empBonusNum = laserBonusNum = shieldBonusNum = pointsBonusNum = 0;
	    	bombBonusNum = blackHoleBonusNum = enemyShipNum = enemyBulletNum = enemyLaserNum = enemyEMPNum = 0;
	    	fuelBonusDis = bulletBonusDis = empBonusDis = laserBonusDis = shieldBonusDis = pointsBonusDis = responseRange;
	    	bombBonusDis = blackHoleBonusDis = enemyShipDis = enemyBulletDis = enemyLaserDis = enemyEMPDis = responseRange;
	    	// In the skip test, && binds tighter than ||, so a Bullet, Laser or EMP is skipped
	    	// only when this ship created it.
	    	for (FlyingObject flyingObject : u.getFlyingObjects())
	    	{		    		
	    	    //Dont worry about your ship or its own shots
	    	    if (ship.equals(flyingObject) 
	    	    		|| flyingObject instanceof Bullet 
	    	    		&& ((Bullet) flyingObject).getShipCreator().equals(ship)
	    	    		|| flyingObject instanceof Laser 
	    	    		&& ((Laser) flyingObject).getShipCreator().equals(ship)
	    	    		|| flyingObject instanceof EMP 
	    	    		&& ((EMP) flyingObject).getShipCreator().equals(ship))
	    	        continue;
	    		
					//get the distance from your ship to the object
					float distance = Util.distance(ship.getX(), ship.getY(),
							flyingObject.getX(), flyingObject.getY());
					
					// The setters compare with strict <, starting from responseRange, so an object
					// exactly 500 away is never recorded either.
					if (distance > responseRange)
						continue;
										
					// These two fields serve only as loop scratch here. They are overwritten with
					// the winning target after the loop.
					currentObjectDistanceMain = distance;
					currentObjectMain = flyingObject;
					// The bonus and black-hole tests come before the Ship test. Any Bullet, Laser
					// or EMP reaching the last branches belongs to another ship, because the
					// ship's own shots were skipped above.
					if (currentObjectMain instanceof FuelBonus)
					{
						setFuelBonusPriority(currentObjectMain,currentObjectDistanceMain);
					}

					else if (currentObjectMain instanceof BulletBonus)
					{
						setBulletBonusPriority(currentObjectMain,currentObjectDistanceMain);
					}

					else if (currentObjectMain instanceof EmpBonus)
					{
						setEMPBonusPriority(currentObjectMain,currentObjectDistanceMain);						
					}

					else if (currentObjectMain instanceof LaserBonus)
					{
						setLaserBonusPriority(currentObjectMain,currentObjectDistanceMain);
					
					}

					else if (currentObjectMain instanceof ShieldBonus)
					{
						setShieldBonusPriority(currentObjectMain,currentObjectDistanceMain);		
					}

					else if (currentObjectMain instanceof PointsBonus)
					{
						setPointsBonusPriority(currentObjectMain, currentObjectDistanceMain);						
					}

					else if (currentObjectMain instanceof BombBonus)
					{
						setBombBonusPriority(currentObjectMain, currentObjectDistanceMain);						
					}

					else if (currentObjectMain instanceof BlackHole)
					{
						setBlackholeBonusPriority(currentObjectMain, currentObjectDistanceMain);						
					}

					else if (currentObjectMain instanceof Ship)
					{
						setEnemyShipPriority(currentObjectMain, currentObjectDistanceMain);						
					}

					else if (currentObjectMain instanceof Bullet)
					{
						setEnemyBulletPriority(currentObjectMain, currentObjectDistanceMain);						
					}

					else if (currentObjectMain instanceof Laser)
					{
						setEnemyLaserPriority(currentObjectMain, currentObjectDistanceMain);								
					}

					else if (currentObjectMain instanceof EMP)
					{
						setEnemyEMPPriority(currentObjectMain, currentObjectDistanceMain);						
					}
	    	}
	
					// The copy order must match the indices that the setters use in
					// flyingObjectTargets, because the winning index picks the target.
					flyingObjectArr[0] = fuelBonusNum;
					flyingObjectArr[1] = bulletBonusNum;
					flyingObjectArr[2] = empBonusNum;
					flyingObjectArr[3] = laserBonusNum;
					flyingObjectArr[4] = shieldBonusNum;
					flyingObjectArr[5] = pointsBonusNum;
					flyingObjectArr[6] = bombBonusNum;
					flyingObjectArr[7] = blackHoleBonusNum;
					flyingObjectArr[8] = enemyShipNum;
					flyingObjectArr[9] = enemyBulletNum;
					flyingObjectArr[10] = enemyLaserNum;
					flyingObjectArr[11] = enemyEMPNum;
					
					float tempHighNum = 0;
					int tempPriorityAction = 0;
					// Strict > keeps the earlier index on a tie, and a category scoring 0 is never
					// chosen. Example: ship at 60 gives 440 × 1.50 = 660, and a bullet at 80 with
					// the shield down gives 420 × 1.75 = 735, so action 10 wins.
					for (int i = 0; i < 12; i++)
					{
						if (flyingObjectArr[i] > tempHighNum)
						{
							tempHighNum = flyingObjectArr[i];
							tempPriorityAction = i + 1;
						}
					}
					
					//The highest-scoring category (1-12) becomes the action, 0 if none scored
					setPriorityAction(tempPriorityAction);
					// The action is aimed at the object behind that score, not the last one scanned.
					currentObjectMain = tempPriorityAction == 0 ? null : flyingObjectTargets[tempPriorityAction - 1];
    	}
    	//nothing in range scored
    	if (currentObjectMain==null)
    		return null;
				FlightAdjustment fa = new FlightAdjustment();
				
		//Choose action based off the Priority
				
		switch(priorityAction){
		// 0 = nothing found, do nothing
		case 0:		
			break;
			
		//1-6 - No difference between how the ship acts against these areas
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
					// Bonuses are approached head on at acceleration 0.5. Without fuel the ship
					// stops instead.
					if (ship.getFuelAmmount() > 0)
					{
						fa.setAcceleration(0.5f);
						fa.setStop(false);
						angle = Util.calcAngle(ship.getX(), ship.getY(),
								currentObjectMain.getX(),currentObjectMain.getY());
						fa.setFacing(angle);	
						
						setSecondActionNeeded(false);
					}
					//No Fuel
					else
					{
						fa.setAcceleration(0);
						fa.setStop(true);
						
						setSecondActionNeeded(false);
					}
					return fa;
		
		//7 and 8 - No difference	
		case 7:
		case 8:
			
			if (ship.getFuelAmmount() > 0)
			{							
				fa.setAcceleration(0.5f);
				fa.setStop(false);
				// For bombs and black holes, the facing is the bearing to the object minus a
				// quarter turn (π/2 radians). The ship then thrusts along that heading.
				angle = Util.calcAngle(ship.getX(), ship.getY(),
						currentObjectMain.getX(),currentObjectMain.getY()) - (float)Math.PI/2;
				fa.setFacing(angle);	
				
				setSecondActionNeeded(false);
			}
			//No Fuel
			else
			{
				fa.setAcceleration(0);
				fa.setStop(true);
				
				setSecondActionNeeded(false);
			}
			return fa;
		
		//9 - enemy ship in firing range
		case 9:
			// First move: the ship stops and turns toward the enemy, and setting the flag makes
			// the next makeMove skip scanning and fire.
			if (getSecondActionNeeded() == false)
			{
				//Face towards enemy now and fire on the next move
				fa.setAcceleration(0);
				fa.setStop(true);
				angle = Util.calcAngle(ship.getX(),ship.getY(),currentObjectMain.getX(),currentObjectMain.getY());
					fa.setFacing(angle);
					setSecondActionNeeded(true);
					return fa;
			}
			//secondAction & Fire at will
			else
			{						
				// Weapons are tried in the order EMP, laser, bullet. The flag is cleared first, so
				// the next move scans again.
				setSecondActionNeeded(false);
				// EMP is tried first, then laser, then bullet; the first weapon that can fire is
				// used.
				if ( ship.canFireEMP())
					return new FireEMP();
				if (ship.canFireLaser() )
					return new FireLaser();
				if (ship.canFire() )
					return new FireBullet();
				// Once nothing can fire, control falls through to the evasion cases below.
			}
			//nothing left to fire: fall through to evasion
		
		//No Difference, dodge sideways or raise the shield
		case 10:
		case 11:
		case 12:
			// The ship thrusts sideways when it has fuel and either its shield is already up or it
			// cannot raise the shield. Otherwise it raises the shield if it can.
			if (ship.getFuelAmmount() > 0 && ship.isShieldUp() || ship.getFuelAmmount() > 0 
					&& ship.isShieldUp() == false && ship.canShield() == false)
			{
				fa.setAcceleration(0.5f);
				angle = Util.calcAngle(ship.getX(), ship.getY(),
						currentObjectMain.getX(),currentObjectMain.getY()) - (float)Math.PI/2;
				fa.setFacing(angle);
				fa.setStop(false);
								
				setSecondActionNeeded(false);
				return fa;
			}
			//Shield not on and shield available
			else if (ship.isShieldUp() == false && ship.canShield())			
			{
				setSecondActionNeeded(false);
				return new ToggleShield();
			}
			// With no fuel and the shield up, or no shield available, no action is returned.
			break;
		}
		
		
		return null;
    }

	
	/**
	 * Each setter follows one pattern. If the object is nearer than the category's best so far,
	 * the setter records its distance and target, then rescores. For example, a fuel bonus 100
	 * away with low fuel scores (500 − 100) × 1.50 = 600. The target is written before the score,
	 * and scores are zeroed each scan. A positive score therefore always points at a target
	 * recorded in the current scan.
	 */
	private void setFuelBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < fuelBonusDis) {
			fuelBonusDis = currentObjectDistance;
			flyingObjectTargets[0] = currentObject;
			tempDis = responseRange - fuelBonusDis;
			// Low fuel (below 2000) raises the weight from 1.00 to 1.50.
			if (ship.getFuelAmmount() < maxFuel) {
				fuelBonusNum = tempDis * priorityThree;
			} else
				fuelBonusNum = tempDis * priorityFour;
		}
	}

	private void setBulletBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < bulletBonusDis) {
			bulletBonusDis = currentObjectDistance;
			flyingObjectTargets[1] = currentObject;
			tempDis = responseRange - bulletBonusDis;
			if (ship.getBulletsAmmount() < maxBullets) {
				bulletBonusNum = tempDis * (priorityThree);
			} else
				bulletBonusNum = tempDis * priorityFour;
		}
	}

	private void setEMPBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < empBonusDis) {
			empBonusDis = currentObjectDistance;
			flyingObjectTargets[2] = currentObject;
			tempDis = responseRange - empBonusDis;
			// Here the ship's EMP countdown, not a count, is compared with maxEMP.
			if (ship.getEmpCountdown() < maxEMP) {
				empBonusNum = tempDis * priorityThree;
			} else
				empBonusNum = tempDis * (priorityFour);
		}
	}

	private void setLaserBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < laserBonusDis) {
			laserBonusDis = currentObjectDistance;
			flyingObjectTargets[3] = currentObject;
			tempDis = responseRange - laserBonusDis;
			if (ship.getLaserAmount() < maxLaser) {
				laserBonusNum = tempDis * priorityThree;
			} else
				laserBonusNum = tempDis * priorityFour;
		}
	}

	private void setShieldBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < shieldBonusDis) {
			shieldBonusDis = currentObjectDistance;
			flyingObjectTargets[4] = currentObject;
			tempDis = responseRange - shieldBonusDis;
			if (ship.getShieldHealth() < maxShield) {
				shieldBonusNum = tempDis * priorityThree;
			} else
				shieldBonusNum = tempDis * priorityFour;
		}
	}

	private void setPointsBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < pointsBonusDis) {
			pointsBonusDis = currentObjectDistance;
			flyingObjectTargets[5] = currentObject;
			tempDis = responseRange - pointsBonusDis;
			// Points bonuses always use priorityThree, whatever the ship's state.
			pointsBonusNum = tempDis * priorityThree;
		}
	}

	private void setBombBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < bombBonusDis) {
			bombBonusDis = currentObjectDistance;
			flyingObjectTargets[6] = currentObject;
			tempDis = responseRange - bombBonusDis;
			// Bombs and black holes use the top weight, so at equal distance they outrank
			// everything else.
			bombBonusNum = tempDis * priorityOne;

		}

	}

	private void setBlackholeBonusPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;

		if (currentObjectDistance < blackHoleBonusDis) {
			blackHoleBonusDis = currentObjectDistance;
			flyingObjectTargets[7] = currentObject;
			tempDis = responseRange - blackHoleBonusDis;
			blackHoleBonusNum = tempDis * priorityOne;
		}
	}

	private void setEnemyShipPriority(FlyingObject currentObject,
			float currentObjectDistance) {
		tempDis = 0;

		if (currentObjectDistance < enemyShipDis) {
			enemyShipDis = currentObjectDistance;
			flyingObjectTargets[8] = currentObject;
			tempDis = responseRange - enemyShipDis;
			// An enemy ship scores only within firing range and only when some weapon can fire. In
			// range with no weapon ready, the score keeps its value, which stays 0 because
			// readiness does not change during a scan.
			if (enemyShipDis <= firingRange) {
				if (ship.canFire() || ship.canFireEMP()
						|| ship.canFireLaser())
					enemyShipNum = tempDis * priorityThree;
			} else
				enemyShipNum = 0;
		}
	}

	private void setEnemyBulletPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < enemyBulletDis) {
			enemyBulletDis = currentObjectDistance;
			flyingObjectTargets[9] = currentObject;
			tempDis = responseRange - enemyBulletDis;
			if (enemyBulletDis <= firingRange) {
				// With the shield down, an incoming shot is weighted 1.75; with it up, 1.50.
				if (ship.isShieldUp() == false)
					enemyBulletNum = tempDis * priorityTwo;
				else
					enemyBulletNum = tempDis * priorityThree;

			} else
				enemyBulletNum = 0;
		}
	}

	private void setEnemyLaserPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < enemyLaserDis) {
			enemyLaserDis = currentObjectDistance;
			flyingObjectTargets[10] = currentObject;
			tempDis = responseRange - enemyLaserDis;
			if (enemyLaserDis <= firingRange) {
				if (ship.isShieldUp() == false)
					enemyLaserNum = tempDis * (priorityTwo);
				else
					enemyLaserNum = tempDis * priorityThree;

			} else
				enemyLaserNum = 0;
		}
	}

	private void setEnemyEMPPriority(FlyingObject currentObject,
			float currentObjectDistance) {

		tempDis = 0;
		if (currentObjectDistance < enemyEMPDis) {
			enemyEMPDis = currentObjectDistance;
			flyingObjectTargets[11] = currentObject;
			tempDis = responseRange - enemyEMPDis;
			if (enemyEMPDis <= firingRange) {
				if (ship.isShieldUp() == false)
					enemyEMPNum = tempDis * (priorityTwo);
				else
					enemyEMPNum = tempDis * priorityThree;

			} else
				enemyEMPNum = 0;
		}
	}

	/**
	 * Only makeMove sets this, once per scan.
	 */
	private void setPriorityAction(int pA) {
		priorityAction = pA;
	}

	public int getPriorityAction() {
		return priorityAction;
	}
	
	/**
	 * Public, so outside code can cancel or force the second move of an attack.
	 */
	public void setSecondActionNeeded(boolean SA) {
		secondActionNeeded = SA;
	}

	public boolean getSecondActionNeeded() {
		return secondActionNeeded;
	}
}
