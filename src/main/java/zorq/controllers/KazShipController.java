/*
 * Steers the ship toward whichever other object is nearest this frame. If that is a ship within
 * 500 units, it turns toward the ship's next position, backs off and arms one weapon; the matching
 * fire action is returned on the following call. If it is a bonus other than a bomb, the ship
 * stops for one frame when the target changes and then accelerates toward it. The fire flags carry
 * a pending shot from one call to the next, so each shot costs an extra call. Anything else,
 * including a distant or unarmed ship, gives a slow forward drift.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public final class KazShipController extends ShipController
{	FlyingObject previosclosestObject = null;
        /**
         * A field, not a local. It is cleared before each scan, so with no other objects it is
         * null.
         */
        FlyingObject closestObject = null;

	public KazShipController(Ship ship)
	{
		super(ship);
	}

	@Override
	public String getName()
	{
		return "Kaz's ship";
	}
        /**
         * Pending-shot flags. The ship branch sets at most one per call, and the next call returns
         * the matching fire action and clears the flag before any scanning.
         */
        private boolean fireBullet = false, fireLaser = false, fireEMP = false;
	@Override
	public ControllerAction makeMove(Universe u)
	{
            
            
            // Starting at Float.MAX_VALUE makes the first other object always the closest. With no
            // other objects, closestObject stays null, neither branch below matches, and the drift
            // action is returned.
            float closestObjectDistance = Float.MAX_VALUE;
            float distance = 0;
            // These are checked before the scan, so a shot armed last frame fires even if the
            // target has moved. The facing set on that earlier frame is what aims it.
            if(fireBullet){fireBullet = false; return new FireBullet();}
            if(fireLaser){fireLaser = false; return new FireLaser();}
            if(fireEMP){fireEMP = false; return new FireEMP();}
            closestObject = null;
		for (FlyingObject flyingObject : u.getFlyingObjects())
		{

			if (ship.equals(flyingObject))
			{
				continue;
			}

                        distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());

			//check all flying objects
                        if(distance < closestObjectDistance){
                            closestObjectDistance = distance;
                            closestObject = flyingObject;
                            
                        }
              
		}
		if (!ship.equals(closestObject) && closestObject instanceof Ship)
		{
                    FlightAdjustment fa = new FlightAdjustment();
                    float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getNextX(), closestObject.getNextY());
                    fa.setFacing(angle);
                    
                    // Weapons are tried in the order laser, bullets, EMP, with acceleration -0.2
                    // for the laser and -0.7 otherwise. If the target is 500 or more away, or
                    // nothing can fire, no action is returned here. Control then skips the bonus
                    // branch and reaches the drift at the end.
                    if(closestObjectDistance < 500){
                        if(ship.canFireLaser()){
                            fireLaser = true;
                            fa.setAcceleration(-0.2f);
                            return fa;
                        }else if (ship.canFire()){
                            fireBullet = true;
                            fa.setAcceleration(-0.7f);
                            return fa;
                        }else if(ship.canFireEMP()){
                            fireEMP = true;
                            fa.setAcceleration(-0.7f);
                            return fa;
                        }
                    }
                        
		} else if (!ship.equals(closestObject) && closestObject instanceof Bonus && !(closestObject instanceof BombBonus))
		{
			FlightAdjustment fa = new FlightAdjustment();

			if (closestObject instanceof BlackHole)
			{
				fa.setStop(true);         // set stop to true,
				fa.setAcceleration(-.03f); // set acceleration to make the ship slow down
				return fa;
			}

                        if(closestObject == null){previosclosestObject = null; return null;}
			// This is a reference comparison. On a new target, one frame is spent stopping with
			// zero acceleration and remembering it. Only on later frames, while it stays nearest,
			// does the ship face it and accelerate at 0.04.
			if (closestObject != previosclosestObject)
			{
				//object has changed, change facing
				fa.setStop(true); // slow down,
				fa.setAcceleration(0); // set acceleration to zero
				previosclosestObject = closestObject;
			} else
			{
				//object is the same, continue logic
				float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
				fa.setFacing(angle);
				fa.setAcceleration(.04f);
			}
			return fa;
		}

		//otherwise keep drifting forward slowly
		FlightAdjustment fa = new FlightAdjustment();
                
		// This is the fallback for no objects, a far or unarmed enemy ship, a bomb bonus, or any
		// other kind of object.
		fa.setAcceleration(.03f);
                
                return fa;
                
	}

        
}
