/*
 * Each frame first raises the shield if it can. It then sorts the other objects by the distance
 * between predicted next positions and acts on the nearest. It uses an EMP or a jump against a
 * bullet or laser about to hit, chases and shoots the nearest ship, seeks fuel when below a third
 * of 1000, collects good bonuses, and turns away from black holes and bomb bonuses. One
 * FlightAdjustment is reused, so facing and acceleration carry over from earlier frames unless
 * overwritten. The frame counter limits firing to even frames and cuts acceleration on every 60th
 * frame.
 */
package zorq.controllers;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Vector;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Laser;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class SCController extends ShipController
{

    private int frame = 0;
    private FlightAdjustment fa = new FlightAdjustment();

    public SCController(Ship ship)
    {
        super(ship);
    }

    @Override
    public String getName()
    {
        return "SCController";
    }

    @Override
    public ControllerAction makeMove(Universe u)
    {
        // The counter wraps within 0 to 999. Because 1000 is even, the shooting rhythm survives
        // the wrap, but the 60-frame cut does not: cuts fall at 960 and then at 0, only 40 calls
        // apart.
        frame = (frame + 1) % 1000;

        // Because fa is reused, a stop set by checkIfClose on an earlier frame would otherwise
        // persist.
        fa.setStop(false);
        //shield up
        if (!ship.isShieldUp() && ship.canShield())
        {
            // While the shield is down and can be raised, the whole frame is spent toggling it.
            return new ToggleShield();
        }

        PriorityQueue<FlyingObject> objects = makePriorityQueue(u.getFlyingObjects());
        // o is null when there are no other objects. Every instanceof test below then fails, the
        // fuel branch tolerates null, and fa is returned unchanged.
        FlyingObject o = objects.poll();

        // 20 units between the two next positions counts as an imminent hit.
        if (ship.canFireEMP() && (o instanceof Bullet || o instanceof Laser)
                && Util.distance(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY()) < (20))
        {
            return new FireEMP();
        }
        if (ship.canTeleport() && (o instanceof Bullet || o instanceof Laser)
                && Util.distance(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY()) < (20))
        {
            // The jump always goes to the fixed point (10, 10).
            return new ShipJump(10, 10);
        }

        // If no ship remains, o ends as the last polled object, which is the farthest one, and the
        // later checks act on that object.
        if (o instanceof Bullet)
        {
            // skip ahead to the nearest ship
            while (!objects.isEmpty() && !(o instanceof Ship))
            {
                o = objects.poll();
            }
        }
        if (o instanceof Ship)
        {
            setFacingShip(o, fa);
            checkIfClose(ship, o, fa);
            // Shooting happens only on even frames within 500 units, with the laser preferred. Odd
            // frames return the steering adjustment, so turning and firing alternate.
            if (ship.canFireLaser() && Util.distance(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY()) < (500) & frame % 2 == 0)
            {
                return new FireLaser();
            }
            if (ship.canFire() && Util.distance(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY()) < (500) & frame % 2 == 0)
            {
                return new FireBullet();
            }
            return fa;
        }
        
        // Integer division makes the threshold 333.
        if (ship.getFuelAmmount() < (1000/3))
        {
            // setFacingFuel reassigns only its own parameter. checkIfClose here still measures
            // against the nearest object, not the fuel bonus being steered to.
            setFacingFuel(objects, o, fa);
            checkIfClose(ship, o, fa);
            return fa;
        }

        if (o instanceof Bonus && !(o instanceof BombBonus) && !(o instanceof BlackHole))
        {
            setFacingObject(o, fa);
            checkIfClose(ship, o, fa);
            return fa;
        }
        if (o instanceof BlackHole || o instanceof BombBonus)
        {
            // No closeness check is made here, so the stop flag stays false while fleeing.
            setFacingBadBonus(o, fa);
           
            return fa;
        }
        

        // This is reached for other objects, such as an EMP. The ship keeps whatever facing and
        // acceleration fa held from earlier frames.
        return fa;
    }

    private PriorityQueue<FlyingObject> makePriorityQueue(Vector<FlyingObject> obj)
    {
        // The comparator recomputes the ship's next position on every comparison, and the queue
        // orders objects nearest-first.
        PriorityQueue<FlyingObject> objects = new PriorityQueue<>(new Comparator<FlyingObject>()
        {
            @Override
            public int compare(FlyingObject o1, FlyingObject o2)
            {
                float o1Dist = Util.distance(
                        ship.getNextX(), ship.getNextY(), o1.getNextX(), o1.getNextY());

                float o2Dist = Util.distance(
                        ship.getNextX(), ship.getNextY(), o2.getNextX(), o2.getNextY());

                if (o1Dist > o2Dist)
                {
                    return 1;
                } else if (o1Dist < o2Dist)
                {
                    return -1;
                } else
                {
                    return 0;
                }
            }
        });
        objects.addAll(obj);
        // This removes the controller's own ship, matched by equals, so it can never be polled as
        // a target.
        objects.remove(ship);

        return objects;
    }

    private void checkIfClose(Ship ship, FlyingObject o, FlightAdjustment fa)
    {
        if (o != null)
        {
            // Within 33 units of next positions, the ship is told to stop.
            if (Util.distance(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY()) < 33)
            {
                fa.setStop(true);
            }
        }
    }

    private void setFacingObject(FlyingObject o, FlightAdjustment fa)
    {
        float angle = Util.calcAngle(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY());
        fa.setFacing(angle);
        fa.setAcceleration(0.5f);
        // On every 60th frame the acceleration is zero for that one frame.
        if (frame % 60 == 0)
        {
            fa.setAcceleration(0);
        }
    }

    private void setFacingShip(FlyingObject o, FlightAdjustment fa)
    {
        // The ship aims at the target's getNextX(5)/getNextY(5) rather than its plain next
        // position, so it leads a moving ship.
        float angle = Util.calcAngle(ship.getNextX(), ship.getNextY(), o.getNextX(5), o.getNextY(5));
        fa.setFacing(angle);
        fa.setAcceleration(0.5f);
        if (frame % 60 == 0)
        {
            fa.setAcceleration(0);
        }
    }

    private void setFacingBadBonus(FlyingObject o, FlightAdjustment fa)
    {
        float angle = Util.calcAngle(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY());
        // Adding π faces directly away from the hazard's next position.
        fa.setFacing(angle + (float) Math.PI);
        fa.setAcceleration(0.5f);
        if (frame % 60 == 0)
        {
            fa.setAcceleration(0);
        }
    }

    private void setFacingFuel(PriorityQueue<FlyingObject> objects, FlyingObject o, FlightAdjustment fa)
    {
        // This polls until a fuel bonus is found. If there is none, o ends as the farthest object
        // and the ship steers toward it anyway.
        while (!objects.isEmpty() && !(o instanceof FuelBonus))
        {
            o = objects.poll();
        }
        // nothing left to steer towards
        if (o == null)
        {
            return;
        }
        float angle = Util.calcAngle(ship.getNextX(), ship.getNextY(), o.getNextX(), o.getNextY());
        fa.setFacing(angle);
        fa.setAcceleration(0.5f);
        if (frame % 60 == 0)
        {
            fa.setAcceleration(0);
        }
    }

}
