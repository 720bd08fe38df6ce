/*
 * Exercises MRController in a universe filled by beforeEach with six kinds of bonus, a bomb, a
 * black hole, a bullet and a second ship at (200, 100). Tests move the controlled ship next to one
 * of these objects or change its fuel, shield, bullets or laser energy, then call makeMove one or
 * more times. They assert on the type of the last action, or on its facing and acceleration.
 * Because the controller may keep state between calls, several tests discard the earlier results
 * and check only the last call.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import zorq.base.ShipController;
import zorq.controllers.MRController;

@SuppressWarnings("unused")
class MRControllerTest {

    Universe u;
    Ship ship;
    Ship ship2;
    ShipController controller;
    ControllerAction action;

    @BeforeAll
    static void beforeAll(){
    }

    @BeforeEach
    void beforeEach(){
        u = Universe.INSTANCE;
        ship = new Ship(100, 100, 0);
        u.add(ship);
        controller = new MRController(ship);
        ship.setShipController(controller);
        // Each bonus is placed well apart from the others so a test can park the ship beside
        // exactly one of them.
        LaserBonus laserBonus = new LaserBonus(800, 800, 1);
        EmpBonus empBonus = new EmpBonus(1100, 1100, 1);
        FuelBonus fuelBonus = new FuelBonus(87,87, 1);
        ShieldBonus shieldBonus = new ShieldBonus(47,47,1);
        BulletBonus bulletBonus = new BulletBonus(95,95,1);
        ShipJumpBonus shipJumpBonus = new ShipJumpBonus(218, 218, 1);
        u.add(laserBonus);
        u.add(empBonus);
        u.add(fuelBonus);
        u.add(shieldBonus);
        u.add(bulletBonus);
        u.add(shipJumpBonus);
        ship2 = new Ship(200, 100, 1);
        // The bullet is created with the controlled ship as its owner.
        Bullet bullet = new Bullet(875,875,ship,1);
        BlackHole blackHole = new BlackHole(1500, 1500, u);
        BombBonus bomb = new BombBonus(100, 10, 1);
        u.add(bomb);
        u.add(blackHole);
        u.add(bullet);
        // ship2 is added last. Tests that aim at it read its position through the field.
        u.add(ship2);
    }

    @AfterEach
    void afterEach(){
        u.reset();
    }

    @AfterAll
    static void afterAll(){}

    @Test
    void testShipJump(){
        System.out.println("Testing to ensure that the ship is jumping if it should");
        // Hitting the ship with bonuses at its own position grants their abilities. The three
        // assertions confirm that jump, EMP and laser are all available, and with all three
        // available the expected choice is ShipJump.
        ship.hitBy(new LaserBonus(ship.getX(), ship.getY(), 1), u);
        ship.hitBy(new EmpBonus(ship.getX(), ship.getY(), 1), u);
        ship.hitBy(new ShipJumpBonus(ship.getX(), ship.getY(), 1), u);
        assertTrue(ship.canTeleport());
        assertTrue(ship.canFireEMP());
        assertTrue(ship.canFireLaser());
        assertTrue(controller.makeMove(u) instanceof ShipJump);
    }

    @Test
    void testToggleShield(){
        System.out.println("Testing to ensure that the ship is toggling the shield on if it should");
        // This spot is the same point as ship2, so a shield toggle is expected.
        ship.setX(200);
        ship.setY(100);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);   
        ship.setX(0);
        ship.setY(0);
        action = controller.makeMove(u);
        assertFalse(action instanceof ToggleShield);
        // This spot is 2 units from the bullet at (875, 875), which belongs to this same ship, and
        // no shield toggle is expected there.
        ship.setX(877);
        ship.setY(877);
        action = controller.makeMove(u);
        assertFalse(action instanceof ToggleShield);
        // This spot is 5 units from the bomb at (100, 10), and a toggle is expected again.
        ship.setX(100);
        ship.setY(15);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);
    }

    @Test
    void testNewObjective(){
        System.out.println("Testing to ensure that the ship is going to stop and look for a bonus (get a new objective)");
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        assertEquals(((FlightAdjustment)action).getStop(), true);

    }
    
    @Test
    void testFlightAdjustment(){
        // First test to ensure that the flight adjustment is set properly for going towards a Laser Bonus
        System.out.println("Testing to ensure that the Flight adjustment is set properly for going towards a bonus");
        // Each block that follows puts the ship on the same y as one bonus, just to its right, so
        // the expected facing is PI (pointing toward negative x) with full acceleration. For
        // example, the ship at (900, 800) sits 100 units right of the laser bonus at (800, 800).
        ship.setX(900);
        ship.setY(800);
        // Two calls are made before checking, since the first call can return a stopping
        // adjustment while the controller picks an objective, as testNewObjective shows.
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof FlightAdjustment);
        FlightAdjustment fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), (float)Math.PI, .0000005);
        assertEquals(fa.getAcceleration(), 1f);

        //Next I will test going to an Emp Bonus
        ship.setX(1110);
        ship.setY(1100);
        action = controller.makeMove(u);
        action = controller.makeMove(u);

        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), (float)Math.PI, .0000005);
        assertEquals(fa.getAcceleration(), 1f);

        //Next I will test going to a Fuel Bonus
        ship.fuel = 20;
        ship.setX(700);
        ship.setY(87);
        action = controller.makeMove(u);
        action = controller.makeMove(u);

        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), (float)Math.PI, .0000005);
        assertEquals(fa.getAcceleration(), 1f);

        //Next I will test going to a Shield Bonus
        ship.shield = 0;
        ship.setX(200);
        ship.setY(47);
        action = controller.makeMove(u);
        action = controller.makeMove(u);

        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), (float)Math.PI, .0000005);
        assertEquals(fa.getAcceleration(), 1f);

        //Next I will test going to a Bullet Bonus
        ship.shield = 1000;
        ship.bullets = 0;
        ship.setX(110);
        ship.setY(95);
        action = controller.makeMove(u);
        action = controller.makeMove(u);

        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), (float)Math.PI, .0000005);
        assertEquals(fa.getAcceleration(), 1f);

        //Next I will test going to a ShipJump Bonus
        ship.fuel = 2000; 
        ship.bullets = 50;
        ship.setX(225);
        ship.setY(218);
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        action = controller.makeMove(u);

        assertTrue(action instanceof FlightAdjustment);
        fa = (FlightAdjustment)action;
        assertEquals(fa.getFacing(), (float)Math.PI, .0000005);
        assertEquals(fa.getAcceleration(), 1f);
        
    }

    @Test
    void testEmpFiring(){
        System.out.println("Testing to make sure that the Emp is firing correctly");
        ship.hitBy(new EmpBonus(ship.getX(), ship.getY(), 1), u);
        // The ship is placed directly 70 units from ship2 at (200, 100).
        ship.setX(200);
        ship.setY(170);
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof FireEMP);
    }

    @Test
    void testLaserFiring(){
        System.out.println("Testing of the Laser Firing");
        ship.setSpeed(5);
        ship.hitBy(new LaserBonus(ship.getX(), ship.getY(), 1), u);
        ship.setX(200);
        ship.setY(170);
        ship.setSpeed(5);
        action = controller.makeMove(u);
        // The ship is turned to face ship2 before the remaining calls, so the final action can be
        // a shot.
        ship.setFacing(Util.calcAngle(ship.getX(), ship.getY(), ship2.getX(), ship2.getY()));
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof FireLaser);
    }

    /** Next to a black hole the controller is expected to respond with ToggleShield.
     */
    @Test
    void testBlackHoleBehavior(){
        System.out.print("Testing to ensure that no strange behavior is occuring around black holes");
        ship.setX(1500);
        ship.setY(1505);
        action = controller.makeMove(u);
        assertTrue(action instanceof ToggleShield);
    }

    @Test
    void testFireBullet(){
        System.out.println("Testing the bullet firing");
        ship.setSpeed(5);
        // With laser energy at zero, the expected weapon is a bullet instead of the laser.
        ship.laserEnergy = 0;
        ship.setX(200);
        ship.setY(170);
        ship.setSpeed(5);
        action = controller.makeMove(u);
        ship.setFacing(Util.calcAngle(ship.getX(), ship.getY(), ship2.getX(), ship2.getY()));
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertTrue(action instanceof FireBullet);
    }

    @Test
    void testNotFireBullet(){
        System.out.println("Testing to ensure a bullet is not fired (because of range)");
        ship.setSpeed(5);
        ship.laserEnergy = 0;
        // From (1000, 170) ship2 is about 803 units away (offset 800 by 70), which the test treats
        // as out of bullet range.
        ship.setX(1000);
        ship.setY(170);
        ship.setSpeed(5);
        action = controller.makeMove(u);
        ship.setFacing(Util.calcAngle(ship.getX(), ship.getY(), ship2.getX(), ship2.getY()));
        action = controller.makeMove(u);
        action = controller.makeMove(u);
        assertFalse(action instanceof FireBullet);

    }
}
