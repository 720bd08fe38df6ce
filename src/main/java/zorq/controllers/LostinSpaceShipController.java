/*
 * Finds the nearest other object each frame and reacts to it by type. previousClosestObject
 * persists across calls. Whenever the nearest object changes, including to or from null, the frame
 * is spent stopping and turning toward it. The type rules run only when the same object is nearest
 * on two frames in a row: flee black holes and bomb bonuses within 500, chase other bonuses,
 * shield from or dodge bullets, jump away from an EMP, and fire at ships. When no rule matches,
 * null is returned.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.EMP;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public final class LostinSpaceShipController extends ShipController
{

	public LostinSpaceShipController(Ship ship)
	{
		super(ship);
	}

	@Override
	public String getName()
	{
		return "Lost in Space";
	}
	private FlyingObject previousClosestObject = null;

	@Override
	public ControllerAction makeMove(Universe u)
	{
            	FlyingObject closestObject = null;
		float closestObjectDistance = Float.MAX_VALUE;

		for (FlyingObject flyingObject : u.getFlyingObjects())
                {
                    if(ship.equals(flyingObject)){continue;}

                            float distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());

                            if (distance < closestObjectDistance)
                            {
                                    closestObjectDistance = distance;
                                    closestObject = flyingObject;
                            }
                }


                ControllerAction ca = null;
                FlightAdjustment fa = new FlightAdjustment();

		// This compares references. If the nearest object alternates between two objects every
		// frame, the ship keeps stopping and turning and never reaches the type rules.
		if (closestObject != previousClosestObject)
		{
			//object has changed, change facing
			fa.setStop(true);  //set stop to true
			fa.setAcceleration(0); // set acceleration to zero
                        //check for null
                        if(closestObject != null){
                            float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
                            fa.setFacing(angle);
                        }
			ca = fa;
		}else if(closestObject != null){
                    
                    float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY());
                    
                    if(closestObject instanceof BlackHole && closestObjectDistance < 500){
                        // The jump target is the black hole's next position negated on both axes.
                        // For example, a hole whose next position is (300, 200) sends the ship to
                        // (-300, -200).
                        if(ship.canTeleport())
                            ca = new ShipJump(-closestObject.getNextX(), -closestObject.getNextY());
                        else{
                            // Without a jump, the ship faces the hole's heading minus π/2, a
                            // quarter turn from the hole's direction of travel, and accelerates
                            // gently at 0.05.
                            fa.setFacing((float)(closestObject.getHeading() - (Math.PI/2)));
                            fa.setAcceleration(0.05f);
                            ca = fa;
                        }
                    }else if(closestObject instanceof BombBonus && closestObjectDistance < 500){
                        fa.setFacing((float)(closestObject.getHeading() - (Math.PI/2)));
                        fa.setAcceleration(0.05f);
                        ca = fa;
                    }
                    else if(!(closestObject instanceof BombBonus) && closestObject instanceof Bonus){
                        fa.setFacing(angle);
                        fa.setAcceleration(0.05f);
                        ca = fa;
                    }
                    else if(closestObject instanceof Bullet){
                        // If the shield is already up or unavailable, the ship sidesteps instead,
                        // using the same quarter-turn dodge as for black holes.
                        if(ship.canShield() && !ship.isShieldUp()){
                            ca = new ToggleShield();
                        }else{
                            fa.setFacing((float)(closestObject.getHeading() - (Math.PI/2)));
			    fa.setAcceleration(0.05f);
                            ca = fa;
                        }
                    } else if(closestObject instanceof EMP && ship.canTeleport()){
                        ca = new ShipJump(-closestObject.getNextX(), -closestObject.getNextY());
                    }
                    else if(closestObject instanceof Ship){
                        // Bullets are tried first, then the laser, then the EMP. If none is ready,
                        // the result stays null.
                        if(ship.canFire()){
                            ca = new FireBullet();
                        }else if(ship.canFireLaser()){
                            ca = new FireLaser();
                        }else if(ship.canFireEMP()){
                            ca = new FireEMP();
                        }
                    }
                }
                // This is recorded on every call, including when null is returned, so the next
                // call compares against this frame's nearest object.
                previousClosestObject = closestObject;
                    return ca;
	}
}
