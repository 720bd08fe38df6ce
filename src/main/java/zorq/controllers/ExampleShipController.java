/*
 * Each frame finds the object nearest the ship by straight-line distance, ignoring wrap-around.
 * When that object differs from the one remembered last frame, it stops the ship and remembers the
 * new one; otherwise it faces the object and thrusts gently at 0.05. So each change of target
 * costs one frame at rest.
 */
package zorq.controllers;

import zorq.ControllerAction;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * The example controller: it flies slowly to the nearest object, stopping first whenever that
 * object changes.
 */
public final class ExampleShipController extends ShipController
{

	/**
	 * Compared by identity; it starts null, so the first frame with any other object present stops
	 * the ship.
	 */
	private FlyingObject previousClosestObject = null;

	public ExampleShipController(Ship ship)
	{
		super(ship);
	}

	@Override
	public String getName()
	{
		return "Example";
	}

	@Override
	public ControllerAction makeMove(Universe u)
	{
		FlyingObject closestObject = null;
		float closestObjectDistance = Float.MAX_VALUE;

		for (FlyingObject flyingObject : u.getFlyingObjects())
		{
			if (ship.equals(flyingObject))
			{
				continue;
			}
			float distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
			if (distance < closestObjectDistance)
			{
				closestObjectDistance = distance;
				closestObject = flyingObject;
			}
		}

		// The universe holds no object but this ship.
		if (closestObject == null)
		{
			return null;
		}

		FlightAdjustment fa = new FlightAdjustment();
		if (closestObject != previousClosestObject)
		{
			//object has changed, change facing
			fa.setStop(true);
			fa.setAcceleration(0);
			previousClosestObject = closestObject;
		} else
		{
			//object is the same, continue logic
			fa.setFacing(Util.calcAngle(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY()));
			fa.setAcceleration(.05f);
		}
		return fa;
	}
}
