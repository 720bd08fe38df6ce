/*
 * Fires only on outside command. The static setters change class-wide flags, and each call returns
 * the action for the first set flag, checking bullet, then EMP, then laser, or null when none is
 * set. The flags are shared by all instances and makeMove never clears them. A set flag therefore
 * fires on every frame until a setter turns it off.
 */
package zorq.controllers;

import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.Ship;
import zorq.Universe;
import zorq.base.ShipController;

public final class PracticeController extends ShipController {

    public PracticeController(Ship ship) {
        super(ship);
    }

    @Override
    public String getName() {
        return "PracticeController";
    }
    
    private static boolean fireBullet = false;
    private static boolean fireEMP = false;
    private static boolean fireLaser = false;

    @Override
    public ControllerAction makeMove(Universe u) {
        if(fireBullet)
            return new FireBullet();
        if(fireEMP)
            return new FireEMP();
        if(fireLaser)
            return new FireLaser();
        return null;
    }
    
    public static void setFireBullet(boolean fire){ fireBullet = fire; }
    public static void setFireEMP(boolean fire){ fireEMP = fire; }
    public static void setFireLaser(boolean fire){ fireLaser = fire; }
}
